package org.welvelio.android.sahar.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.UUID;

import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 图形验证码: 每次刷新生成新的key, 向服务器取这个key的验证码图片(base64的PNG)。
 * 手机号填满11位或点击图片时刷新。发送短信验证码时带上key和输入的验证码。
 */
public class ImageCodeHelper {
    private final Context context;
    private final EditText codeEdit;
    private final ImageView imageView;
    private String imageKey;

    public ImageCodeHelper(Context context, EditText phoneEdit, EditText codeEdit, ImageView imageView) {
        this.context = context;
        this.codeEdit = codeEdit;
        this.imageView = imageView;
        imageView.setOnClickListener(v -> refresh());
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 11) {
                    refresh();
                }
            }
        });
        refresh();
    }

    /** 换一张验证码 */
    public void refresh() {
        imageKey = UUID.randomUUID().toString();
        final String key = imageKey;
        codeEdit.setText("");
        RetrofitClient.create(LoginApi.class).getImageCode(key).enqueue(new MsgCallback<AppBean<String>>(context) {
            @Override
            public void onSuccess(AppBean<String> bean) {
                if (bean.getData() == null || !key.equals(imageKey)) {
                    return;
                }
                byte[] png = Base64.decode(bean.getData(), Base64.DEFAULT);
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
            }
        });
    }

    public String getImageCode() {
        return codeEdit.getText().toString().trim();
    }

    public String getImageKey() {
        return imageKey;
    }

    public String getImageCodeKey() {
        return imageKey;
    }
}
