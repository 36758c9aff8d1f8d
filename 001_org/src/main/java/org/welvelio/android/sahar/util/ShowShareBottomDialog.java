package org.welvelio.android.sahar.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 底部的分享选择框：四个选项（QQ、微信、朋友圈、复制），点击后关闭并回调。
 */
public class ShowShareBottomDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public ShowShareBottomDialog(Context context) {
        this.context = context;
    }

    public ShowShareBottomDialog builder() {
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        dialog = new Dialog(context);
        dialog.setContentView(items);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    private ShowShareBottomDialog addItem(String text, int colorRes, final View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(ContextCompat.getColor(context, colorRes));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        items.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public ShowShareBottomDialog setFirstItem(String text, int colorRes, View.OnClickListener listener) {
        return addItem(text, colorRes, listener);
    }

    public ShowShareBottomDialog setSecondItem(String text, int colorRes, View.OnClickListener listener) {
        return addItem(text, colorRes, listener);
    }

    public ShowShareBottomDialog setThirdItem(String text, int colorRes, View.OnClickListener listener) {
        return addItem(text, colorRes, listener);
    }

    public ShowShareBottomDialog setFourthItem(String text, int colorRes, View.OnClickListener listener) {
        return addItem(text, colorRes, listener);
    }

    public void show() {
        dialog.show();
    }
}
