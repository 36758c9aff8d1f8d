package cc.velledex.android.basicuse.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cc.velledex.android.basicuse.R;

/**
 * 带标题栏的页面。
 * <p>
 * onCreate的顺序：内容布局（{@link #getLayoutId()}，为0时用{@link #createContentView()}）放到标题栏下面，
 * ButterKnife绑定，设置标题栏（{@link #setupToolbar}），然后依次调用钩子：
 * 读参数 readIntent/initParams/readArguments/initCalendar，初始化控件 initView/initViews/initViewsAndSdk/onInitView，
 * 监听 initListener/initListeners/setupListeners，数据 initData/onInitData/setupData，setupViews（装上 setupData 建好的适配器），
 * 绑定 bindAdapter/bindViewPager，最后 loadData。
 */
public abstract class TitleActivity extends UIActivity {
    protected Toolbar mToolbar;
    /** 标题栏里的布局（{@link #getToolbarLayoutId()}） */
    protected View mTitleBar;
    protected TextView mTitleView;
    protected View mTitleLine;
    /** 标题栏下面的延伸区域，颜色与标题栏相同，内容盖在它上面 */
    protected View mExtendBar;
    protected FrameLayout mContentLayout;
    protected View mContentView;
    private int menuRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_title);
        mToolbar = findViewById(R.id.activity_title_toolbar);
        mTitleLine = findViewById(R.id.activity_title_line);
        mExtendBar = findViewById(R.id.activity_title_extend_bar);
        mContentLayout = findViewById(R.id.activity_title_content_layout);
        mTitleBar = getLayoutInflater().inflate(getToolbarLayoutId(), mToolbar, false);
        mToolbar.addView(mTitleBar, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTitleView = mTitleBar.findViewById(R.id.activity_action_bar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setBackVisible(true);

        int layoutId = getLayoutId();
        mContentView = layoutId != 0 ? getLayoutInflater().inflate(layoutId, mContentLayout, false) : createContentView();
        if (mContentView != null) {
            mContentLayout.addView(mContentView);
        }
        // 钩子之前绑定控件
        ButterKnife.bind(this);
        setupToolbar(mToolbar, mTitleBar);
        onTitleChanged(getTitle(), 0);

        initTitleStyle();
        setupColors();
        setupTitleBar();
        bindViews();
        readIntent();
        initParams();
        readArguments();
        initCalendar();
        initView();
        initViews();
        initViewsAndSdk();
        onInitView();
        initListener();
        initListeners();
        setupListeners();
        initData();
        onInitData();
        setupData();
        setupViews();
        bindAdapter();
        bindViewPager();
        loadData();
    }

    //===钩子===

    /** 内容布局，三个名字 */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getContentLayoutId();
    }

    protected int getContentLayoutId() {
        return 0;
    }

    /** 布局id为0时用代码创建内容 */
    protected View createContentView() {
        return null;
    }

    protected int getToolbarLayoutId() {
        return R.layout.tool_bar_title;
    }

    /** 标题栏和其中的布局已创建 */
    protected void setupToolbar(Toolbar toolbar, View bar) {
        initToolbar(toolbar, bar);
        setupToolbar(toolbar);
    }

    protected void setupToolbar(Toolbar toolbar) {
    }

    protected void initToolbar(Toolbar toolbar, View bar) {
    }

    /** 标题栏和状态栏的颜色（几个名字） */
    protected void initTitleStyle() {
    }

    protected void setupColors() {
    }

    protected void setupTitleBar() {
    }

    /** 查找控件 */
    protected void bindViews() {
    }

    protected void readIntent() {
    }

    protected void initParams() {
    }

    protected void readArguments() {
    }

    protected void initCalendar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initViewsAndSdk() {
    }

    protected void onInitView() {
    }

    protected void setupViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setupListeners() {
    }

    protected void initData() {
    }

    protected void onInitData() {
    }

    protected void setupData() {
    }

    protected void bindAdapter() {
    }

    protected void bindViewPager() {
    }

    protected void loadData() {
    }

    /** 权限说明对话框关闭后 */
    protected void onPermissionDialogClosed() {
    }

    //===内容===

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /** 用Fragment作为页面内容 */
    public Fragment setContentFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_title_content_layout, fragment).commitAllowingStateLoss();
        return fragment;
    }

    public void setContentColorRes(int colorRes) {
        mContentLayout.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    public void setContentBackground(int colorRes) {
        setContentColorRes(colorRes);
    }

    public void setContentBackgroundRes(int colorRes) {
        setContentColorRes(colorRes);
    }

    public void setPageBackground(int colorRes) {
        setContentColorRes(colorRes);
    }

    public void setPageBackgroundColor(int colorRes) {
        setContentColorRes(colorRes);
    }

    public void setRootBackgroundColor(int colorRes) {
        setContentColorRes(colorRes);
    }

    public void setRootBackgroundRes(int colorRes) {
        setContentColorRes(colorRes);
    }

    public void setBackgroundColorRes(int colorRes) {
        setContentColorRes(colorRes);
    }

    //===标题===

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTitleText(CharSequence title) {
        setTitle(title);
    }

    /** 标题颜色（颜色资源） */
    @Override
    public void setTitleColor(int colorRes) {
        mTitleView.setTextColor(ContextCompat.getColor(this, colorRes));
    }

    /** 返回按钮和菜单的颜色（颜色资源） */
    public void setTitleLeftColor(int colorRes) {
        if (mToolbar.getNavigationIcon() != null) {
            mToolbar.getNavigationIcon().mutate().setTint(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setTitleRightColor(int colorRes) {
        if (mToolbar.getOverflowIcon() != null) {
            mToolbar.getOverflowIcon().mutate().setTint(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setTitleGravity(int gravity) {
        mTitleView.setGravity(gravity);
    }

    public void setTitleIcon(int drawableRes) {
        mTitleView.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    //===标题栏样式===

    /** 标题栏样式：0为白底黑字，其他为默认的蓝底白字 */
    public void setTitleStyle(int style) {
        boolean light = style == 0;
        setTitleBarColorRes(light ? R.color.basicuse_white : R.color.basicuse_title_bar);
        setStatusBarColorRes(light ? R.color.basicuse_white : R.color.basicuse_title_bar);
        setTitleColor(light ? R.color.basicuse_title_text_dark : R.color.basicuse_white);
        setTitleLeftColor(light ? R.color.basicuse_title_text_dark : R.color.basicuse_white);
    }

    public void setTitleMode(int style) {
        setTitleStyle(style);
    }

    public void setTitleBarMode(int style) {
        setTitleStyle(style);
    }

    public void setTitleBarStyle(int style) {
        setTitleStyle(style);
    }

    public void setTitleTheme(int style) {
        setTitleStyle(style);
    }

    public void setThemeMode(int style) {
        setTitleStyle(style);
    }

    public void initTitleBar(int style) {
        setTitleStyle(style);
    }

    /** 状态栏样式：0为白底 */
    public void setStatusBarMode(int style) {
        setStatusBarColorRes(style == 0 ? R.color.basicuse_white : R.color.basicuse_title_bar);
    }

    public void setStatusBarStyle(int style) {
        setStatusBarMode(style);
    }

    //===颜色（参数都是颜色资源）===

    public void setStatusBarColorRes(int colorRes) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void setStatusBarColor(int colorRes) {
        setStatusBarColorRes(colorRes);
    }

    public void setNavigationBarColorRes(int colorRes) {
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, colorRes));
    }

    public void setNavigationBarColor(int colorRes) {
        setNavigationBarColorRes(colorRes);
    }

    public void setNavigationColor(int colorRes) {
        setNavigationBarColorRes(colorRes);
    }

    public void setTitleBarColorRes(int colorRes) {
        int color = ContextCompat.getColor(this, colorRes);
        mToolbar.setBackgroundColor(color);
        mExtendBar.setBackgroundColor(color);
    }

    public void setTitleBarColor(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setToolbarColor(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setToolbarColorRes(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setToolbarBackgroundRes(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setTitleBackground(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setTitleBackgroundRes(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setTitleBackgroundColorRes(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setTitleBarBackgroundColor(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setTitleBarBackgroundRes(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setTitleLayoutBackground(int colorRes) {
        setTitleBarColorRes(colorRes);
    }

    public void setTitleBarLineColorRes(int colorRes) {
        mTitleLine.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    //===显示和隐藏===

    public void setShowTitleBar(boolean show) {
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        mTitleLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarVisible(boolean show) {
        setShowTitleBar(show);
    }

    public void setTitleVisible(boolean show) {
        setShowTitleBar(show);
    }

    public void setTitleBarVisibility(int visibility) {
        setShowTitleBar(visibility == View.VISIBLE);
    }

    public void setTitleLineVisibility(int visibility) {
        mTitleLine.setVisibility(visibility);
    }

    public void setToolbarDividerVisibility(int visibility) {
        setTitleLineVisibility(visibility);
    }

    public void setTitleLineVisible(boolean show) {
        setTitleLineVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleDividerVisible(boolean show) {
        setTitleLineVisible(show);
    }

    public void setTitleElevation(int elevation) {
        ViewCompat.setElevation(mToolbar, elevation);
    }

    public void setToolbarElevation(int elevation) {
        setTitleElevation(elevation);
    }

    /** 标题栏下延伸区域的高度（像素） */
    public void setHiddenBarHeight(int height) {
        mExtendBar.getLayoutParams().height = height;
        mExtendBar.requestLayout();
    }

    /** 标题栏下延伸区域的高度（尺寸资源） */
    public void setExtendBarHeight(int dimenRes) {
        setHiddenBarHeight(getResources().getDimensionPixelSize(dimenRes));
    }

    /** 返回按钮 */
    public void setBackVisible(boolean visible) {
        if (visible) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            mToolbar.setNavigationIcon(null);
        }
    }

    public void setBackEnabled(boolean enabled) {
        setBackVisible(enabled);
    }

    /** 消息类型（标题栏不随它变化） */
    public void setMessageType(int type) {
    }

    //===菜单===

    /** 标题栏的菜单，0为没有菜单 */
    public void setMenu(int menuRes) {
        this.menuRes = menuRes;
        invalidateOptionsMenu();
    }

    public void clearMenu() {
        setMenu(0);
    }

    public void setMenuRes(int menuRes) {
        setMenu(menuRes);
    }

    public void setMenuResId(int menuRes) {
        setMenu(menuRes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (menuRes != 0) {
            getMenuInflater().inflate(menuRes, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
