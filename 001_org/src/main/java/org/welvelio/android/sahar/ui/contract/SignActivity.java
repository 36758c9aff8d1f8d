/*
 * Lets the user draw a signature and sign a contract, identified by the contract id, company id
 * and contract number from the launch intent. loadData starts three independent requests: the
 * user's ID card photo paths, whether an ID card photo is on record, and whether a valid contract
 * already exists. The OK button refuses to proceed until the last two have answered. Signing
 * uploads the drawing as a PNG through uploadSignature, sends the returned URL with the contract
 * to the server, posts an event bus message, and returns the URL to the caller as the result.
 */
package org.welvelio.android.sahar.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.activity.UIActivity;
import cc.velledex.android.basicuse.common.EventCallback;
import cc.velledex.android.basicuse.common.RequestBodyUtils;
import cc.velledex.android.basicuse.common.ResultAction;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.basicuse.utils.SpanUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.UploadBean;
import org.welvelio.android.sahar.bean.jobopportunity.BoolPhotoBean;
import org.welvelio.android.sahar.bean.user.MyPortalBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.api.IdCardApi;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.widget.signview.SignatureView;

import retrofit2.Call;

public class SignActivity extends TitleActivity {
    @BindView(R.id.Clear)
    TextView vClear;
    @BindView(R.id.Ok)
    TextView vOk;
    @BindView(R.id.Signature)
    SignatureView vSignature;
    @BindView(R.id.IdCardInfo)
    ValueTextView vIdCardInfo;
    private long userId;
    private String contractId;
    private String companyId;
    private String contractNo;

    private String idCardFacePhoto;
    private String idCardBackPhoto;

    /**
     * Null until the photo-status response sets it; a successful upload result in onActivityResult
     * sets it to true. While it is null, the OK button is blocked.
     */
    Boolean idCardUploaded;
    /**
     * Null until the valid-contract check answers with data; then true when the server returns 1
     * and false for any other number.
     */
    private Boolean hasValidContract;

    /**
     * Started for a result with request code 11800; on success the result intent carries the
     * signature URL under "path".
     */
    public static void start(Activity activity, String contractId, String companyId, String contractNo) {
        Intent it = new Intent(activity, SignActivity.class);
        it.putExtra("id", contractId);
        it.putExtra("cid", companyId);
        it.putExtra("no", contractNo);
        activity.startActivityForResult(it, 11800);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_m_contract__sign;
    }

    @Override
    protected void initData() {
        setTitleStyle(0);
        contractId = getStringParam("id");
        companyId = getStringParam("cid");
        contractNo = getStringParam("no");
    }

    @Override
    protected void loadData() {
        userId = UserSession.getInstance().getUserId();

        createService(PortalApi.class).getPortal().enqueue(new SilenceCallback<AppBean<MyPortalBean>>(getUiActivity()) {
            @Override
            public void onSuccess(AppBean<MyPortalBean> bean) {
                // saveCardPhotos handles a missing payload by clearing both paths.
                saveCardPhotos(bean.getData());
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
            }

            @Override
            public void onFinish(Call<AppBean<MyPortalBean>> call) {
                super.onFinish(call);
            }
        });
        createService(IdCardApi.class).getPhotoStatus().enqueue(new SilenceCallback<AppBean<BoolPhotoBean>>(getUiActivity()) {
            @Override
            public void onSuccess(AppBean<BoolPhotoBean> bean) {
                try {
                    // The user counts as having an ID card on record when the returned map has the
                    // key "1". Any exception, such as a missing payload, is swallowed and leaves
                    // the flag unchanged, so OK keeps refusing while it is null.
                    idCardUploaded = bean.getData().getBool_hoto().containsKey("1");
                    if (idCardUploaded) {
                        vIdCardInfo.setText("已上传");
                    }
                } catch (Exception ignored) {
                }
            }
        });
        createService(CollectService.class).checkValidContract(companyId, contractNo).enqueue(new MsgCallback<AppBean<Integer>>(getUiActivity()) {
            @Override
            public void onSuccess(AppBean<Integer> bean) {
                // A response without data leaves hasValidContract null, which blocks OK.
                if (bean.getData() != null)
                    hasValidContract = bean.getData() == 1;
            }
        });
    }

    private void saveCardPhotos(MyPortalBean info) {
        if (info == null) {
            idCardFacePhoto = null;
            idCardBackPhoto = null;
            return;
        }
        idCardFacePhoto = info.getId_card_face_photo();
        idCardBackPhoto = info.getId_card_back_photo();
    }

    @OnClick(R.id.IdCardInfo)
    public void onVIdCardInfoClicked() {
        // Passes the stored photo paths, which stay null until the portal request succeeds.
        MyIdCardActivity.start(getUiActivity(), idCardBackPhoto, idCardFacePhoto, 0);
    }

    @OnClick(R.id.Clear)
    public void onVClearClicked() {
        vSignature.clear();
    }

    private void submitSignature() {
        // Nothing is uploaded for an empty signature pad; a toast asks the user to sign.
        if (vSignature.isEmpty()) {
            showToast("请签名");
            return;
        }
        // The upload callback receives null when the upload response had no body, and signing is
        // then skipped.
        uploadSignature(getUiActivity(), vSignature.getTransparentSignatureBitmap(), new EventCallback<String>() {
            /**
             * 回调方法，但会存在为null的情况
             *
             * @param signaturePath 返回的数据
             */
            @Override
            public void onEvent(String signaturePath) {
                if (signaturePath == null) {
                    return;
                }
                // Loading is shown again for the signing request, because the upload success
                // handler dismisses its own loading first.
                showLoading();
                createService(CollectService.class).signContract(contractId, signaturePath, contractNo).enqueue(new MsgCallback<AppBean<String>>(getUiActivity()) {
                    @Override
                    public void onSuccess(AppBean<String> bean) {
                        showToast("合同签署成功");
                        // Notifies event bus subscribers with a string message; the result intent
                        // then hands the signature URL back to the starting activity.
                        EventBus.getDefault().post("刷新");
                        setResult(RESULT_OK, new Intent().putExtra("path", signaturePath));
                        closePage();
                    }
                });
            }
        });
    }

    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        // Both flags come from asynchronous responses; until both have arrived with usable data, a
        // toast reports an information error.
        if (hasValidContract == null || idCardUploaded == null) {
            showToast("信息有误");
            return;
        }
        if (!idCardUploaded) {
            showToast("请上传身份证照片");
            return;
        }
        // With no valid contract in place, signing starts at once. Otherwise a confirmation dialog
        // warns that the old contract will stop being valid, and signing runs only from its
        // confirm action.
        if (!hasValidContract) {
            submitSignature();
            return;
        }
        SpannableStringBuilder content = new SpannableStringBuilder();
        content.append("您与该企业尚存在有效合同，是否仍然签订新合同？\n");
        content.append(SpanUtils.colored("若您签署新合同，则正在生效的老合同自动失效。", 0xffff5657));
        CommonUtils.showConfirmDialog(getUiActivity(), "提示", content,
                "仍然签订合同", "取消", null, new ResultAction() {
                    @Override
                    public Boolean perform() {
                        submitSignature();
                        return false;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results count; a result for request code 11500 marks the ID card as
        // uploaded without another status request.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 11500) {
            vIdCardInfo.setText("已上传");
            idCardUploaded = true;
        }
    }

    public static void uploadSignature(final UIActivity activity, Bitmap bitmap, final cc.velledex.android.basicuse.callback.EventCallback<String> callback) {
        // A null bitmap returns without calling the callback or showing loading, so the caller
        // gets no answer at all.
        if (bitmap == null) {
            return;
        }
        //将签名图片压缩为PNG后以表单形式上传
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), bytes);
        // The part name and file name both come from the current time in milliseconds; for
        // example, 12345 gives part "12345" with file "12345.png".
        String fileName = "" + System.currentTimeMillis();
        MultipartBody.Part formData = MultipartBody.Part.createFormData(fileName, fileName + ".png", requestBody);
        activity.showLoading();
        // The upload sends a text field "tp" alongside the image part.
        activity.createService(ApiService.class).uploadFile(RequestBodyUtils.text("tp"), formData).enqueue(new MsgCallback<UploadBean>(activity) {
            @Override
            public void onSuccess(UploadBean bean) {
                // Loading is dismissed before the callback runs, so the callback is free to show
                // its own.
                activity.dismissLoading();
                if (bean != null) {
                    callback.onEvent(bean.getUrl());
                } else {
                    callback.onEvent(null);
                }
            }
        });
    }
}
