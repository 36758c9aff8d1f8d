/*
 * Shows a dialog for entering a clone price and passes an accepted value to a listener.
 * showPriceDialog builds the window, prefills the field and wires both buttons, with OK going
 * through confirmPrice. confirmPrice relies on parsePrice returning 0 for anything unusable, so a
 * single "below 2000" check rejects blank text, non-numbers and out-of-range values alike. The
 * listener is called only for accepted prices, and only after the dialog has been dismissed.
 */
package com.zenrifen.chuangye;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

/** 克隆积分输入框；只接受 2000-1000000 之间的整数，低于 2000 拦下。 */
public abstract class CloneCostDialog {

    public interface PriceListener { void onPriceChosen(int price); }

    /** @param initial 默认显示的值，低于 2000 时显示 2000 */
    public static void showPriceDialog(Context ctx, int initial, PriceListener listener) {
        if (ctx == null) return;
        Dialog d = new Dialog(ctx);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_clone_price);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // 限宽：压到屏宽 86%
            WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            int sw = ctx.getResources().getDisplayMetrics().widthPixels;
            // The width is truncated to whole pixels; for example, a 1080 px wide screen gives
            // 1080 * 0.86 = 928.8, which becomes 928 px.
            lp.width = (int) (sw * 0.86f);
            d.getWindow().setAttributes(lp);
        }
        EditText ed = d.findViewById(R.id.clone_price);
        ed.setText(String.valueOf(initial >= 2000 ? initial : 2000));
        // 光标置尾
        ed.setSelection(ed.getText().length());

        d.findViewById(R.id.clone_cancel).setOnClickListener(v -> dismissDialog(d, v));
        d.findViewById(R.id.clone_ok).setOnClickListener(v ->
                confirmPrice(ed, ctx, d, listener, v));
        d.show();
    }

    public static void dismissDialog(Dialog d, View v) { d.dismiss(); }

    public static void confirmPrice(EditText ed, Context ctx, Dialog d,
                                    PriceListener listener, View v) {
        String txt = ed.getText() == null ? "" : ed.getText().toString();
        int val = parsePrice(txt);
        // On rejection the dialog stays open behind the toast so the entry can be corrected; a
        // null listener still lets a valid entry close the dialog.
        if (val < 2000) {
            Toast.makeText(ctx, "克隆积分请填写 2000 到 1000000", Toast.LENGTH_SHORT).show();
            return;
        }
        d.dismiss();
        if (listener != null) listener.onPriceChosen(val);
    }

    public static int parsePrice(String raw) {
        // 去掉首尾空白后解析；不在 2000-1000000 内或不是数字时返回 0
        try {
            // Parsing as a long means an entry such as 5000000000 parses and then fails the range
            // test instead of overflowing, and text too long for a long throws and also yields 0.
            // The int cast is reached only inside the range, so it cannot overflow.
            long v = Long.parseLong(raw.trim());
            return (v >= 2000 && v <= 1000000) ? (int) v : 0;
        } catch (NumberFormatException ignored) { return 0; }
    }
}
