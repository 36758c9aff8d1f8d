/*
 * Captures an employer's handwritten signature for one contract and submits it. start launches the
 * screen for a result with the contract id. Clear wipes the pad. Ok uploads the transparent
 * signature bitmap through SignActivity.uploadSignature, sends the returned path with the contract
 * id, and on success returns the path to the caller as RESULT_OK before closing.
 */
package org.welvelio.android.sahar.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.callback.EventCallback;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.widget.signview.SignatureView;

public class EmployersSignActivity extends TitleActivity {
    @BindView(R.id.Signature)
    SignatureView vSignature;
    @BindView(R.id.Clear)
    TextView vClear;
    @BindView(R.id.Ok)
    TextView vOk;
    private String contractId;

    public static void start(Activity activity, String contractId) {
        Intent intent = new Intent(activity, EmployersSignActivity.class);
        intent.putExtra("id", contractId);
        // The request code is 1190 * 10 = 11900, which the calling activity must match in its
        // result handling.
        activity.startActivityForResult(intent, 1190 * 10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_contract__sign_employers;
    }

    @Override
    protected void initData() {
        // The contract id comes from the "id" extra written by start.
        contractId = getStringExtra("id");
        setTitleStyle(0);
    }

    @Override
    protected void initView() {

    }

    @OnClick(R.id.Clear)
    public void onVClearClicked() {
        vSignature.clear();
    }

    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        // An empty pad is rejected with a toast, and nothing is uploaded.
        if (vSignature.isEmpty()) {
            showToast("请签名");
            return;
        }
        SignActivity.uploadSignature(getActivity(), vSignature.getTransparentSignatureBitmap(), new EventCallback<String>() {
            @Override
            public void onEvent(String path) {
                // A null path ends the flow quietly, before the loading indicator is shown or any
                // request is sent.
                if (path == null) {
                    return;
                }
                showLoading();
                createService(CollectService.class).submitEmployerSign(path, contractId).enqueue(new MsgCallback<AppBean<Object>>(getActivity()) {
                    @Override
                    public void onSuccess(AppBean<Object> bean) {
                        showToast("签名成功");
                        // The caller receives the uploaded signature's path under the "path"
                        // extra.
                        setResult(RESULT_OK, new Intent().putExtra("path", path));
                        finishPage();
                    }
                });
            }
        });
    }
}
