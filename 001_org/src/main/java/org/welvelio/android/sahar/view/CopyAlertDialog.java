package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 复制客服微信号的提示框：说明和一个确定按钮（点击后关闭并回调）。
 */
public class CopyAlertDialog {
    private final Context context;
    private Dialog dialog;
    private Button positiveButton;

    public CopyAlertDialog(Context context) {
        this.context = context;
    }

    public CopyAlertDialog builder() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("复制客服微信号并打开微信，添加客服咨询");
        positiveButton = new Button(context);
        layout.addView(message);
        layout.addView(positiveButton);
        dialog = new Dialog(context);
        dialog.setContentView(layout);
        return this;
    }

    public CopyAlertDialog setPositiveButton(String text, int colorRes, final View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setTextColor(ContextCompat.getColor(context, colorRes));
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

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
