package com.zenrifen.chuangye;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * 积分不足提示：服务器的消息是积分/余额不足时弹出说明框（代替 Toast）。
 */
public abstract class IntegralDialogHelper {

    /** @return 消息是积分不足并已弹框时为 true，调用方不再 Toast */
    public static boolean checkAndShowIntegralShort(Fragment fragment, String message) {
        if (message == null || !(message.contains("积分不足") || message.contains("积分余额不足"))) return false;
        if (!fragment.isAdded()) return true;
        Dialog dialog = new Dialog(fragment.requireContext());
        dialog.setContentView(R.layout.dialog_integral_short);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) dialog.findViewById(R.id.tv_integral_msg)).setText(message);
        dialog.findViewById(R.id.btn_integral_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return true;
    }
}
