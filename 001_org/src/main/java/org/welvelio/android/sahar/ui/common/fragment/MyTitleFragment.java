package org.welvelio.android.sahar.ui.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cc.velledex.android.basicuse.fargment.BaseFragment;

/**
 * 带标题栏的首页类 Fragment：标题栏左边是图标和文字（如定位城市），中间是标题，右边是菜单。
 * 菜单由 onCreateMenu / onCreateTitleMenu 填充（isMenuEnabled 为 true 时），点击交给 onOptionsItemSelected。
 */
public abstract class MyTitleFragment extends BaseFragment {

    protected Toolbar titleBar;
    protected TextView leftView;
    protected TextView titleView;
    private LinearLayout pageLayout;

    @Override
    protected void beforeCreateView() {
        titleBar = new Toolbar(getActivity());
        leftView = new TextView(getActivity());
        titleView = new TextView(getActivity());
        titleView.setTextSize(18);
        titleBar.addView(leftView);
        titleBar.addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        titleBar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        refreshTitleBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (pageLayout == null) {
            pageLayout = new LinearLayout(getActivity());
            pageLayout.setOrientation(LinearLayout.VERTICAL);
            pageLayout.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pageLayout.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        return pageLayout;
    }

    /** 是否显示菜单 */
    protected boolean isMenuEnabled() {
        return false;
    }

    /** 重新创建标题栏菜单 */
    public void refreshTitleBar() {
        titleBar.getMenu().clear();
        if (isMenuEnabled()) {
            onCreateMenu(titleBar.getMenu());
        }
    }

    public boolean onCreateMenu(Menu menu) {
        return onCreateTitleMenu(menu);
    }

    public boolean onCreateTitleMenu(Menu menu) {
        return true;
    }

    public MenuInflater getMenuInflater() {
        return new MenuInflater(getActivity());
    }

    /** 下拉刷新 */
    public void onRefresh() {
    }

    //===标题栏===

    /** 标题栏的显示状态（View.VISIBLE / GONE） */
    public void setTitleBarVisibility(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /** 标题左边的图标 */
    public void setTitleIcon(int drawableRes) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLeftIcon(int drawableRes) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    public void setLeftText(CharSequence text) {
        leftView.setText(text);
    }
}
