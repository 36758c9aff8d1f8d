package cc.velledex.android.basicuse.fargment;

import android.view.View;

/**
 * 懒加载的Fragment：第一次可见时调用{@link #onLazyLoad}。
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initData(View view) {
        onLazyLoad(view);
    }

    protected void onLazyLoad(View view) {
    }
}
