package cc.velledex.android.basicuse.fargment;

import android.os.Bundle;
import android.view.View;

/**
 * 懒加载的Fragment：可见后才加载数据。创建视图时先readArguments，再initViews。
 */
public abstract class LazyLoadFragment extends BaseFragment {

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void onContentViewCreated(View view) {
        readArguments(view);
        initViews(view, getArguments());
        super.onContentViewCreated(view);
    }

    protected void readArguments(View view) {
    }

    protected void initViews(View view, Bundle arguments) {
    }
}
