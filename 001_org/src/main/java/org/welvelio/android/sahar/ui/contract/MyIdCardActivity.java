package org.welvelio.android.sahar.ui.contract;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.common.RequestBodyUtils;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.network.MsgCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.UploadBean;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.network.api.IdCardApi;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 实名认证：上传身份证人像面和国徽面照片，保存后返回 RESULT_OK(请求码11500)。
 */
public class MyIdCardActivity extends TitleActivity {

    private static final int PICK_FACE = 1, PICK_BACK = 2;

    /**
     * @param back 身份证国徽面照片地址
     * @param face 身份证人像面照片地址
     * @param type 0 登录后补实名, 1 注册后实名
     */
    public static void start(Activity activity, String back, String face, int type) {
        Intent intent = new Intent(activity, MyIdCardActivity.class);
        intent.putExtra("back", back);
        intent.putExtra("face", face);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 11500);
    }

    private ImageView faceView, backView;
    private String face, back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_contract__id_card;
    }

    @Override
    protected void initView() {
        setTitle("实名认证");
        faceView = findViewById(R.id.id_card_face);
        backView = findViewById(R.id.id_card_back);
        face = getStringExtra("face");
        back = getStringExtra("back");
        ImageLoader.load(getContext(), faceView, face);
        ImageLoader.load(getContext(), backView, back);
        faceView.setOnClickListener(v -> pick(PICK_FACE));
        backView.setOnClickListener(v -> pick(PICK_BACK));
        findViewById(R.id.id_card_submit).setOnClickListener(v -> submit());
    }

    private void pick(int which) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), which);
    }

    private void submit() {
        if (face == null || back == null) {
            showToast("请上传身份证正反面照片");
            return;
        }
        showLoading();
        getApi(IdCardApi.class).savePhotos(face, back).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Boolean> bean) {
                dismissLoading();
                showToast("上传成功");
                setResult(RESULT_OK);
                closePage();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        upload(requestCode, data.getData());
    }

    /** 选中的照片上传后记下地址并显示 */
    private void upload(final int which, Uri uri) {
        byte[] bytes;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Exception e) {
            showToast("读取照片失败");
            return;
        }
        String name = (which == PICK_FACE ? "face" : "back") + System.currentTimeMillis() + ".jpg";
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/jpeg"), bytes));
        showLoading();
        getApi(ApiService.class).uploadFile(RequestBodyUtils.text("idcard"), part).enqueue(new MsgCallback<UploadBean>(getContext()) {
            @Override
            public void onSuccess(UploadBean bean) {
                dismissLoading();
                if (which == PICK_FACE) {
                    face = bean.getUrl();
                    ImageLoader.load(getContext(), faceView, face);
                } else {
                    back = bean.getUrl();
                    ImageLoader.load(getContext(), backView, back);
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                dismissLoading();
            }
        });
    }
}
