/*
 * Activity base whose toolbar layout shows its own title and subtitle text views. Once
 * setupToolbar has found those views, it re-applies the current title. Each setTitle overload
 * writes to both the superclass and the view. setupTheme is a hook that runs before the base view
 * initialisation.
 */
package cc.velledex.android.basicuse.activity;

import android.support.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cc.velledex.android.basicuse.R;
import cc.velledex.android.basicuse.utils.TextViewUtils;

/**
 * 标题是白色的。按钮仍然是原来的黑色的颜色。
 */
public abstract class WhiteTitleActivity extends BlackActionBarActivity {
    protected TextView titleView;
    protected TextView subtitleView;

    @Override
    protected void setupToolbar(Toolbar toolbar, View bar) {
        super.setupToolbar(toolbar, bar);
        // Looked up after the toolbar layout from getToolbarLayoutId is set up, so that layout
        // must contain these ids.
        titleView = (TextView) findView(R.id.activity_action_bar_title);
        subtitleView = (TextView) findView(R.id.activity_action_bar_subtitle);
        setTitle(getTitle());
    }

    @Override
    protected void onInitView() {
        // Runs before super.onInitView, so subclasses can style the page before the base
        // initialisation.
        setupTheme();
        super.onInitView();
    }

    /** 设置标题栏样式和页面（控件绑定之后） */
    protected void setupTheme() {
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.white_tool_bar_title;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // titleView is null until setupToolbar runs; setupToolbar applies the title again.
        TextViewUtils.setText(titleView, title);
    }

    @Override
    public void setTitle(int resId) {
        super.setTitle(resId);
        // Resolves the resource to text, so the custom view shows the same title as the
        // superclass.
        TextViewUtils.setText(titleView, getText(resId));
    }

    /**
     * 设置副标题
     *
     * @param text 副标题
     */
    public void setSubtitleText(CharSequence text) {
        TextViewUtils.setText(subtitleView, text);
    }

    /**
     * 设置资源
     *
     * @param id 资源id
     */
    public void setSubtitleRes(int id) {
        // Uses subtitleView directly, so this must run only after setupToolbar has found the view;
        // setSubtitleText goes through TextViewUtils instead.
        subtitleView.setText(id);
    }

    /**
     * 设置标题颜色
     *
     * @param color 标题颜色
     */
    public void setTitleColor(@ColorRes int color) {
        // The color resource is resolved with ContextCompat against the activity; like
        // setSubtitleRes, this needs setupToolbar to have run.
        titleView.setTextColor(ContextCompat.getColor(getActivity(), color));
    }
}
