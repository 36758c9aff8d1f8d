/*
 * Builds a fragment screen with a toolbar above a content area. onCreateView inflates a fixed root
 * layout and finds the toolbar, the UnderFrameLayout and the content FrameLayout. It then clones
 * the inflater with a layout factory tied to a UseToolbarActionBar, and fills the content area
 * from a subclass layout id or from createContentView. Subclasses shape the bar through
 * initActionBarContent/onCreateActionBar and isShowActionBar. The public setters pass bar,
 * status-bar and content styling on to the UnderFrameLayout or the toolbar, and replaceFragment
 * swaps child fragments into the content area.
 */
package cc.velledex.android.basicuse.fargment;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.view.LayoutInflaterCompat;
import androidx.appcompat.app.UseToolbarActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import cc.velledex.android.basicuse.R;
import cc.velledex.android.basicuse.widget.UnderFrameLayout;

public abstract class ActionBarFragment extends BaseFragment {
    /**
     * These view fields are null until initViews runs inside onCreateView, so the setters below
     * throw if called earlier.
     */
    protected FrameLayout rootLayout;
    protected Toolbar toolbar;
    protected UnderFrameLayout underFrameLayout;
    protected FrameLayout contentLayout;
    /**
     * Either the inflated content layout or the view from createContentView; it is the view handed
     * to onContentViewCreated and initData.
     */
    protected View contentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole build runs only while rootView is null; a later call with rootView already set
        // skips straight to the data-loading check and returns the same tree.
        if (rootView == null) {
            beforeCreateView();
            rootView = inflater.inflate(getRootLayoutId(), container, false);
            //绑定并初始化控件
            initViews(rootView);

            // Must follow initViews: createToolbarInflater reads toolbar and underFrameLayout, and
            // its getActionBar call caches a UseToolbarActionBar built around that toolbar.
            LayoutInflater layoutInflater = createToolbarInflater(inflater, toolbar);
            //绑定内容布局
            if (getContentLayoutId() != 0) {
                // Inflated through the cloned inflater so the toolbar factory sees these views;
                // attachToRoot is false so that the addView below adds it exactly once.
                contentView = layoutInflater.inflate(getContentLayoutId(), contentLayout, false);
                contentLayout.addView(contentView);
                // Only this branch binds ButterKnife fields; a view from createContentView is not
                // bound.
                ButterKnife.bind(this, contentView);
            } else {
                contentView = createContentView();
                contentLayout.addView(contentView);
            }

            // Receives the fragment's own inflater, not the clone carrying the toolbar factory.
            initActionBarContent(inflater, getActionBar());
            if (!isShowActionBar()) setActionBarVisible(false);
            onContentViewCreated(contentView);
        }
        // 懒加载时只在可见后加载一次数据
        if (isLazyLoad() && !this.getUserVisibleHint() || isDataLoaded || contentView == null) return rootView;
        initData(contentView);
        isDataLoaded = true;
        return rootView;
    }

    /**
     * Enables the toolbar in the UnderFrameLayout, lets the subclass fill the toolbar menu (its
     * boolean result is ignored), and turns off the bar's own title, home-as-up and home display.
     * It returns a clone of the inflater with the factory set, so the incoming inflater stays
     * unchanged.
     */
    protected LayoutInflater createToolbarInflater(LayoutInflater inflater, Toolbar toolbar) {
        underFrameLayout.setToolbarEnabled(true);
        onCreateActionBarMenu(toolbar.getMenu());

        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(false);
        getActionBar().setDisplayShowHomeEnabled(false);
        LayoutInflater toolbarInflater = inflater.cloneInContext(inflater.getContext());
        LayoutInflaterCompat.setFactory2(toolbarInflater, new UseToolbarActionBar.ToolbarLayoutFactory(getActionBar()));
        return toolbarInflater;
    }

    /*********************actionbar相关*******************/
    public <T extends View> T findToolbarView(@IdRes int id) {
        // Searches only inside the toolbar and returns null for ids not under it.
        return getToolbar().findViewById(id);
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    UseToolbarActionBar actionBar;

    public UseToolbarActionBar getActionBar() {
        // The first call fixes which toolbar is wrapped, so it must come after initViews; an
        // earlier call would cache an instance built around a null toolbar.
        if (actionBar == null) {
            actionBar = new UseToolbarActionBar(toolbar, this);
        }
        return actionBar;
    }

    public void setActionBarVisible(boolean visible) {
        // Unlike hideToolbar/showToolbar, this also switches the UnderFrameLayout's bottom line,
        // action-bar padding and action-bar drawing along with the toolbar.
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        underFrameLayout.setActionBarBottomLineDraw(visible);
        underFrameLayout.setActionBarPadding(visible);
        underFrameLayout.setActionBarDraw(visible);
    }

    public void setStatusBarDrawn(boolean draw) {
        this.underFrameLayout.setStatusBarDraw(draw);
    }

    public void setActionBarDrawn(boolean draw) {
        this.underFrameLayout.setActionBarDraw(draw);
    }

    public void setStatusBarPadding(boolean padding) {
        this.underFrameLayout.setStatusBarPadding(padding);
    }

    public void setActionBarPadding(boolean padding) {
        this.underFrameLayout.setActionBarPadding(padding);
    }

    public void setActionBarBottomLineDrawn(boolean draw) {
        this.underFrameLayout.setActionBarBottomLineDraw(draw);
    }

    public void setStatusBarColor(@ColorInt int statusbarColor) {
        this.underFrameLayout.setStatusBarColor(statusbarColor);
    }

    /**
     * 设置ActionBar的顏色
     *
     * @param barColor
     */
    public void setActionBarColor(@ColorInt int barColor) {
        this.underFrameLayout.setActionBarColor(barColor);
    }

    /**
     * 设置狀態欄的顏色資源
     *
     * @param colorId
     */
    public void setStatusBarColorRes(@ColorRes int colorId) {
        this.underFrameLayout.setStatusBarColorResource(colorId);
    }

    /**
     * 设置ActionBar的顏色資源
     *
     * @param colorId
     */
    public void setActionBarColorRes(@ColorRes int colorId) {
        this.underFrameLayout.setActionBarColorResource(colorId);
    }

    /**
     * 設置沒有填充的主題的actionbar的顏色
     *
     * @param colorId
     */
    public void setNoPaddingAndActionBarColor(@ColorInt int colorId) {
        this.underFrameLayout.setNoPaddingAndColorBar(colorId);
    }

    /**
     * 设置没有填充的沉浸式的statusBar颜色
     *
     * @param colorId
     */
    public void setNoPaddingAndStatusBarColor(@ColorInt int colorId) {
        this.underFrameLayout.setNoPaddingAndStatusBarColor(colorId);
    }


    //===用户定义===
    protected void initViews(View parent) {
        rootLayout = (FrameLayout) parent.findViewById(R.id.fragment_action_bar_root_layout);
        toolbar = (Toolbar) parent.findViewById(R.id.fragment_action_bar_toolbar);
        underFrameLayout = (UnderFrameLayout) parent.findViewById(R.id.fragment_action_bar_underFrameLayout);
        contentLayout = (FrameLayout) parent.findViewById(R.id.fragment_action_bar_content_layout);
    }

    protected int getRootLayoutId() {
        return R.layout.fragment_action_bar;
    }

    @Override
    @LayoutRes
    protected abstract int getContentLayoutId();

    /**
     * 自定义ActionBar的内容。
     *
     * @param layoutInflater 用于填充新的布局
     * @param actionBar      用于连接填充好的布局
     */
    protected void initActionBarContent(LayoutInflater layoutInflater, UseToolbarActionBar actionBar) {
        // This default only forwards to the hook; TitleFragment overrides this method without
        // calling it.
        onCreateActionBar(layoutInflater, actionBar);
    }

    protected void onCreateActionBar(LayoutInflater layoutInflater, UseToolbarActionBar actionBar) {
    }

    /** 是否显示标题栏 */
    protected boolean isShowActionBar() {
        // Read only once, in onCreateView; to change the bar later, use setActionBarVisible.
        return shouldShowActionBar();
    }

    protected boolean shouldShowActionBar() {
        return true;
    }

    @Override
    protected View createContentView() {
        // Used only when getContentLayoutId returns 0.
        return new FrameLayout(getFragmentContext());
    }


    //===设置内容===

    public Fragment setContentFragment(Fragment f) {
        // No back stack entry is added, so Back does not restore the previous child fragment.
        return replaceFragment(f, false);
    }

    protected Fragment replaceFragment(Fragment fragment, boolean isAdd) {
        //fragment嵌套fragment
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace removes only fragments in this container, so the contentView added in
        // onCreateView stays, and the new fragment's view is added beside it.
        ft.replace(R.id.fragment_action_bar_content_layout, fragment);
        if (isAdd) {
            ft.addToBackStack(null);
        }
        try {
            // A state-loss commit also runs after the state has been saved; any exception here is
            // caught, and the same fragment is returned either way.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
        }
        return fragment;
    }


    public boolean onCreateActionBarMenu(Menu menu) {
        return true;
    }

    protected void setHomeUpEnabled(boolean back) {
        getActionBar().setDisplayHomeAsUpEnabled(back);
    }

    protected void setHomeAsUpIndicator(@DrawableRes int indicator) {
        getActionBar().setHomeAsUpIndicator(indicator);
    }

    protected void setContentBackgroundRes(@ColorRes int colorId) {
        contentLayout.setBackgroundColor(ContextCompat.getColor(getFragmentContext(), colorId));
    }

    //===菜单===

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item goes to onHomeClicked and is consumed; other items get the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onHomeClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onHomeClicked() {

    }

    public MenuInflater getActionBarMenuInflater() {
        return getActionBar().getMenuInflater();
    }

    public void clearMenu() {
        // The null check lets this run before onCreateView without throwing.
        if (getToolbar() != null)
            getToolbar().getMenu().clear();
    }

    public void inflateMenu(Integer menuRes) {
        if (getToolbar() != null) {
            getToolbar().getMenu().clear();
            // Null only clears the menu; a non-null value is unboxed to the int resource id.
            if (menuRes != null) getToolbar().inflateMenu(menuRes);
        }
    }

    //===隐藏actionbar===
    protected void hideToolbar() {
        // Only the toolbar's visibility changes; UnderFrameLayout padding and drawing stay as they
        // were.
        toolbar.setVisibility(View.GONE);
    }

    protected void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }


    // 设置内容背景透明
    public void setContentTransparent() {
        setContentColorRes(android.R.color.transparent);
    }

    protected void setContentColorRes(@ColorRes int colorRes) {
        setContentColor(ContextCompat.getColor(getFragmentContext(), colorRes));
    }

    protected void setContentColor(int color) {
        // Only contentLayout's background changes; a content view with its own background still
        // covers it.
        contentLayout.setBackgroundColor(color);
    }
}
