package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import org.welvelio.android.sahar.R;

/**
 * 登录前请用户同意用户协议和隐私协议的Ios风格Dialog: 左、中、右三个按钮, 点击后关闭。
 * 两种写法: builder/setGone/setLeft/Middle/RightButton 与 create/prepare/setFirst/Second/ConfirmButton。
 * 按钮文字为空时用默认文字。
 */
public class IosLoginAlertDialog {
    private final Context context;
    private Dialog dialog;
    private Button leftButton, middleButton, rightButton;

    public IosLoginAlertDialog(Context context) {
        this.context = context;
    }

    public IosLoginAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_login_alert_dialog, null);
        leftButton = view.findViewById(R.id.btn_left);
        middleButton = view.findViewById(R.id.btn_middle);
        rightButton = view.findViewById(R.id.btn_right);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public IosLoginAlertDialog create() {
        return builder();
    }

    /** 隐藏所有按钮, 之后设置的按钮才显示 */
    public IosLoginAlertDialog setGone() {
        leftButton.setVisibility(View.GONE);
        middleButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        return this;
    }

    public IosLoginAlertDialog prepare() {
        return setGone();
    }

    public IosLoginAlertDialog setLeftButton(String text, int color, View.OnClickListener listener) {
        return setButton(leftButton, text, "不同意", color, listener);
    }

    public IosLoginAlertDialog setMiddleButton(String text, int color, View.OnClickListener listener) {
        return setButton(middleButton, text, "取消", color, listener);
    }

    public IosLoginAlertDialog setRightButton(String text, int color, View.OnClickListener listener) {
        return setButton(rightButton, text, "同意", color, listener);
    }

    public IosLoginAlertDialog setFirstButton(String text, int color, View.OnClickListener listener) {
        return setLeftButton(text, color, listener);
    }

    public IosLoginAlertDialog setSecondButton(String text, int color, View.OnClickListener listener) {
        return setMiddleButton(text, color, listener);
    }

    public IosLoginAlertDialog setConfirmButton(String text, int color, View.OnClickListener listener) {
        return setRightButton(text, color, listener);
    }

    private IosLoginAlertDialog setButton(Button button, String text, String defaultText, int color, View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setText(text == null || text.isEmpty() ? defaultText : text);
        button.setTextColor(ContextCompat.getColor(context, color));
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
