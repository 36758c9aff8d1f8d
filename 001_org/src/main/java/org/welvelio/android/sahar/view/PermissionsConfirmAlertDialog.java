package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 申请权限前的说明框：图标、标题、说明和一个确认按钮（点击后关闭并回调）。
 * 几个方法有两个名字：resetViews/prepare、setTitle/setTitleText、setIcon/setIconRes、setCancelable/setDismissible、show/showDialog。
 */
public class PermissionsConfirmAlertDialog {
    private final Context context;
    private Dialog dialog;
    private ImageView icon;
    private TextView title;
    private TextView message;
    private Button positiveButton;

    public PermissionsConfirmAlertDialog(Context context) {
        this.context = context;
    }

    public PermissionsConfirmAlertDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setTextSize(18);
        message = new TextView(context);
        positiveButton = new Button(context);
        layout.addView(icon);
        layout.addView(title);
        layout.addView(message);
        layout.addView(positiveButton);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        return resetViews();
    }

    /** 清空上一次的内容 */
    public PermissionsConfirmAlertDialog resetViews() {
        icon.setVisibility(View.GONE);
        title.setText("");
        message.setText("");
        positiveButton.setVisibility(View.GONE);
        return this;
    }

    public PermissionsConfirmAlertDialog prepare() {
        return resetViews();
    }

    public PermissionsConfirmAlertDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public PermissionsConfirmAlertDialog setTitleText(String text) {
        return setTitle(text);
    }

    public PermissionsConfirmAlertDialog setMessage(String text) {
        message.setText(text);
        return this;
    }

    public PermissionsConfirmAlertDialog setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        icon.setVisibility(View.VISIBLE);
        return this;
    }

    public PermissionsConfirmAlertDialog setIconRes(int drawableRes) {
        return setIcon(drawableRes);
    }

    public PermissionsConfirmAlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public PermissionsConfirmAlertDialog setDismissible(boolean cancelable) {
        return setCancelable(cancelable);
    }

    /** 确认按钮：文字颜色为颜色资源，点击后先关闭对话框 */
    public PermissionsConfirmAlertDialog setPositiveButton(String text, int colorRes, final View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setTextColor(ContextCompat.getColor(context, colorRes));
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
