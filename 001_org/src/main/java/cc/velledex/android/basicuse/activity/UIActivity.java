package cc.velledex.android.basicuse.activity;

import android.app.ProgressDialog;

/**
 * 带加载对话框的页面。
 */
public abstract class UIActivity extends BaseActivity {
    private ProgressDialog loadingDialog;

    public void showLoadingMessage(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public UIActivity getActivity() {
        return this;
    }

    @Override
    public UIActivity getUiActivity() {
        return this;
    }

    public void showLoading() {
        showLoadingMessage("加载中…");
    }

    public void showLoadingDialog() {
        showLoading();
    }

    public void showProgress() {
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

    public void hideProgress() {
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
