package cc.velledex.android.basicuse.activity;

import android.view.View;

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
}
