package cc.velledex.android.basicuse.fargment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.Serializable;

import butterknife.ButterKnife;

import cc.velledex.android.basicuse.http.ServiceFactory;

/**
 * Fragment的基类。
 * <p>
 * 视图只创建一次：beforeCreateView，内容布局（{@link #getContentLayoutId()}，为0时用{@link #createContentView()}），
 * ButterKnife绑定，{@link #onContentViewCreated}（调用 initView/initValues/onInitView/initListeners）。
 * 然后 initData（再到 loadData/onLoad）只调用一次；懒加载（{@link #isLazyLoad()}）时等到可见才调用。
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected boolean isDataLoaded = false;
    private ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            beforeCreateView();
            int layoutId = getContentLayoutId();
            rootView = layoutId != 0 ? inflater.inflate(layoutId, container, false) : createContentView();
            if (isBindView()) {
                ButterKnife.bind(this, rootView);
            }
            onContentViewCreated(rootView);
        }
        loadDataOnce();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadDataOnce();
    }

    private void loadDataOnce() {
        if (rootView == null || isDataLoaded || isLazyLoad() && !getUserVisibleHint()) {
            return;
        }
        isDataLoaded = true;
        initData(rootView);
    }

    //===钩子===

    protected void beforeCreateView() {
    }

    protected boolean isBindView() {
        return true;
    }

    /** 内容布局，三个名字 */
    protected int getContentLayoutId() {
        return getLayoutId();
    }

    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected View createContentView() {
        return new View(getFragmentContext());
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected void onContentViewCreated(View view) {
        initView(view);
        initValues(view);
        onInitView(view);
        initListeners(view);
    }

    protected void initView(View view) {
    }

    protected void initValues(View view) {
    }

    protected void onInitView(View view) {
    }

    protected void initListeners(View view) {
    }

    protected void initData(View view) {
        loadData(view);
    }

    protected void loadData(View view) {
        onLoad(view);
    }

    protected void onLoad(View view) {
        onLazyLoad(view);
    }

    /** 页面内容（如地图）加载完成 */
    protected void onContentLoaded() {
    }

    /** 懒加载的页面第一次可见时 */
    protected void onLazyLoad(View view) {
    }

    //===上下文===

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    public FragmentActivity getHostContext() {
        return getActivity();
    }

    public FragmentActivity getActivityContext() {
        return getActivity();
    }

    public FragmentActivity getCurrentContext() {
        return getActivity();
    }

    public FragmentActivity getCallbackContext() {
        return getActivity();
    }

    public FragmentActivity getFragmentContext() {
        return getActivity();
    }

    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    //===Retrofit服务===
    public <T> T getService(Class<T> service) {
        return ServiceFactory.create(service);
    }

    public <T> T createService(Class<T> service) {
        return getService(service);
    }

    public <T> T createApi(Class<T> service) {
        return getService(service);
    }

    public <T> T getApi(Class<T> service) {
        return getService(service);
    }

    //===跳转===

    public void startActivity(Class<? extends android.app.Activity> cls) {
        startActivity(new android.content.Intent(getActivity(), cls));
    }

    //===参数===

    /** 取参数，没有时返回默认值 */
    @SuppressWarnings("unchecked")
    public <T> T getArgument(String key, T defaultValue) {
        Object value = getArguments() == null ? null : getArguments().get(key);
        return value == null ? defaultValue : (T) value;
    }

    public long getLongArgument(String key, long defaultValue) {
        return getArgument(key, defaultValue);
    }

    public int getIntArgument(String key, int defaultValue) {
        return getArgument(key, defaultValue);
    }

    public int getIntArgument(String key) {
        return getIntArgument(key, 0);
    }

    public int getArgumentInt(String key) {
        return getIntArgument(key, 0);
    }

    public boolean getBooleanArgument(String key) {
        return getArgument(key, false);
    }

    public String getStringArgument(String key) {
        return getArgument(key, null);
    }

    public String getStringArgument(String key, String defaultValue) {
        return getArgument(key, defaultValue);
    }

    public String getStringArgumentOrDefault(String key, String defaultValue) {
        return getArgument(key, defaultValue);
    }

    public String getArgumentString(String key) {
        return getStringArgument(key);
    }

    public <T extends Serializable> T getSerializableArgument(String key) {
        return getArgument(key, null);
    }

    //===提示===

    public void showToast(CharSequence text) {
        Toast.makeText(requireContext().getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String text) {
        showToast(text);
    }

    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setMessage("加载中…");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
