package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrifen.chuangye.net.ApiCallback;
import com.zenrifen.chuangye.net.ApiManager;
import com.zenrifen.chuangye.net.BaseResponse;
import com.zenrifen.chuangye.net.model.CommunityQr;

import network.ApiService;
import app.network.RetrofitClient;

/**
 * 社区二维码弹窗（forum/qr）：officialAccount 为 true 时显示公众号二维码，否则显示社群二维码。
 */
public abstract class CommunityQrDialog {

    public static void showCommunityQrDialog(Context context, String title, boolean officialAccount) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_community_group);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.82), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) dialog.findViewById(R.id.qr_title)).setText(title);
        ImageView image = dialog.findViewById(R.id.qr_image);
        TextView hint = dialog.findViewById(R.id.qr_hint);
        dialog.findViewById(R.id.qr_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        ApiManager.enqueueCall(RetrofitClient.getInstance().createService(ApiService.class).getForumQr(),
                new ApiCallback<CommunityQr>() {
                    @Override
                    public void onSuccess(CommunityQr qr, BaseResponse.Cursor cursor) {
                        String url = qr == null ? "" : officialAccount ? qr.getOa() : qr.getGroup();
                        if (url.isEmpty()) {
                            hint.setText("二维码还没准备好，稍后再来");
                            return;
                        }
                        image.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(image, url);
                        hint.setText(officialAccount ? "微信扫码关注公众号" : "微信扫码加入社群");
                    }

                    @Override
                    public void onFailure(String msg) {
                        hint.setText(msg == null || msg.isEmpty() ? "二维码没加载出来" : msg);
                    }
                });
    }
}
