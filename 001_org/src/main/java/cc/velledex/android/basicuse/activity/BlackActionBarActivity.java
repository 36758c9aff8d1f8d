package cc.velledex.android.basicuse.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.widget.Toolbar;

import cc.velledex.android.basicuse.R;

/**
 * 黑色返回按钮的页面。带标签页的子类用{@link #getTabLayoutId()}给出布局，在{@link #initTabs()}里建立标签页。
 */
public abstract class BlackActionBarActivity extends TitleActivity {

    @Override
    protected void setupToolbar(Toolbar toolbar, View bar) {
        super.setupToolbar(toolbar, bar);
        setTitleLeftColor(R.color.basicuse_title_text_dark);
    }

    @Override
    protected int getContentLayoutId() {
        return getTabLayoutId();
    }

    protected int getTabLayoutId() {
        return 0;
    }

    @Override
    protected void onInitView() {
        initTabs();
    }

    protected void initTabs() {
    }

    /** 页面背景（颜色资源） */
    public void setBgResource(int colorRes) {
        setContentColorRes(colorRes);
    }

    /** 标签栏（id为TabLayout）的背景（颜色资源） */
    public void setTabResource(int colorRes) {
        View tabs = findViewById(R.id.TabLayout);
        if (tabs != null) {
            tabs.setBackgroundResource(colorRes);
        }
    }

    /** 标签栏指示条的颜色（颜色资源） */
    public void setTabIndicatorColor(int colorRes) {
        View tabs = findViewById(R.id.TabLayout);
        if (tabs instanceof TabLayout) {
            ((TabLayout) tabs).setSelectedTabIndicatorColor(ContextCompat.getColor(this, colorRes));
        }
    }
}
