package cc.velledex.android.basicuse.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 签到结果对话框：标题、消息、说明和一个按钮。用法：builder()，prepare()，设置内容，show()。
 */
public class SignAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title, message, detail, button;

    public SignAlertDialog(Context context) {
        this.context = context;
    }

    /** 创建对话框和其中的控件 */
    public SignAlertDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xffffffff);
        title = addText(root, 18);
        message = addText(root, 22);
        detail = addText(root, 14);
        button = addText(root, 16);
        button.setPadding(0, padding / 2, 0, 0);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        return this;
    }

    private TextView addText(LinearLayout root, int sp) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    /** 清空上次的内容 */
    public SignAlertDialog prepare() {
        for (TextView view : new TextView[]{title, message, detail, button}) {
            view.setText(null);
            view.setVisibility(View.GONE);
        }
        return this;
    }

    private SignAlertDialog set(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public SignAlertDialog setTitle(CharSequence text) {
        return set(title, text);
    }

    public SignAlertDialog setMessage(CharSequence text) {
        return set(message, text);
    }

    public SignAlertDialog setDetail(CharSequence text) {
        return set(detail, text);
    }

    /**
     * @param colorRes 按钮文字的颜色资源
     */
    public SignAlertDialog setPositiveButton(CharSequence text, int colorRes, View.OnClickListener listener) {
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        button.setOnClickListener(listener);
        return set(button, text);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
