package cc.velledex.android.basicuse.activity;

/**
 * 标题栏布局由子类给出（{@link #getToolbarLayoutId()}，在{@link #initToolbar}里设置）的页面，内容在{@link #initContent()}里初始化。
 */
public abstract class ActionBarActivity extends TitleActivity {

    @Override
    protected void initViews() {
        initContent();
    }

    protected void initContent() {
    }
}
