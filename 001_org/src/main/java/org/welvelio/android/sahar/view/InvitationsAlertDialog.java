/*
 * Shows a modal dialog with an editable code field; pressing its confirm button with non-blank
 * text posts that text to the attendance API and closes the dialog. build() must be called first,
 * because it inflates the layout and creates the Dialog that every setter and setCancelable
 * dereference. The setters fill views, attach click handlers and raise boolean flags. show() then
 * turns those flags into visibility and backgrounds just before displaying. reset() hides the
 * views and clears the flags so one instance can be reconfigured; the server reply arrives
 * asynchronously and only produces a toast.
 */
package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.http.RetrofitHelper;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.ToastUtils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 自定义Ios风格Dialog
 */

public class InvitationsAlertDialog {
    /**
     * Context used for inflation, color lookup, toasts and the network callback; it is held for as
     * long as this object lives.
     */
    private Context context;
    private Dialog dialog;
    private LinearLayout layoutBackground;
    private TextView title;
    private EditText messageInput;
    private TextView button;
    private Button negativeButton, positiveButton;
    private ImageView divider;
    /**
     * Default display captured in the constructor; build() reads its width to size the card.
     */
    private Display display;
    /**
     * Each flag is raised only by its setter, read only by applyVisibility() and cleared by
     * reset(), which clears all five.
     */
    private boolean titleSet = false, messageSet = false, buttonSet = false, negativeButtonSet = false, textButtonSet = false;

    public InvitationsAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, finds the child views, hides them through reset(), then wraps the view
     * in a Dialog using the AlertDialogStyle theme. Calling it again creates a fresh view tree and
     * Dialog, so earlier configuration is dropped.
     */
    public InvitationsAlertDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_invitation_alert_dialog, null);
        layoutBackground = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.txt_title);
        messageInput = (EditText) view.findViewById(R.id.txt_msg);
        button = (TextView) view.findViewById(R.id.txt_button);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        divider = (ImageView) view.findViewById(R.id.img_line);
        // reset() runs after the views are found, so its null check on layoutBackground passes and
        // every view starts hidden.
        reset();
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The card width is 65% of the display width, truncated to int: a 1080-pixel display gives
        // 702 pixels, and the height wraps the content.
        int width = (int) (display.getWidth() * 0.65);
        // 定义Dialog布局和参数
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These params replace whatever width the layout file gave the card.
        layoutBackground.setLayoutParams(params);
        return this;
    }

    /**
     * Before build() the views do not exist, so only the flags are cleared. Outside this method
     * views are only ever made visible, never hidden, so this is the only way back to a blank
     * dialog.
     */
    public InvitationsAlertDialog reset() {
        if (layoutBackground != null) {
            title.setVisibility(View.GONE);
            messageInput.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        titleSet = false;
        messageSet = false;
        buttonSet = false;
        negativeButtonSet = false;
        textButtonSet = false;
        return this;
    }

    /**
     * A null or empty title falls back to a fixed default text; the title is shown either way
     * because the flag is raised.
     */
    public InvitationsAlertDialog setTitle(String title) {
        titleSet = true;
        if (TextUtils.isEmpty(title)) {
            this.title.setText("提示");
        } else {
            this.title.setText(title);
        }

        return this;
    }

    /**
     * Raising the flag is what makes the input visible, so setMessage must be called, even with an
     * empty string, for a code to be enterable. Null or empty clears the field.
     */
    public InvitationsAlertDialog setMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            messageInput.setText("");
        } else {
            messageInput.setText(msg);
        }
        return this;
    }

    /**
     * Forwards to the Dialog, so it throws if build() has not run yet.
     */
    public InvitationsAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Passes -1 so that the three-argument overload substitutes the default color resource.
     */
    public InvitationsAlertDialog setPositiveButton(String text,
                                                    final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    /**
     * color is a color resource ID, not an ARGB value, and -1 is replaced by the default resource
     * before lookup. Only the exact empty string gets the default label.
     */
    public InvitationsAlertDialog setPositiveButton(String text, int color,
                                                    final View.OnClickListener listener) {
        buttonSet = true;
        if ("".equals(text)) {
            positiveButton.setText("确定");
        } else {
            positiveButton.setText(text);
        }
        if (color == -1) {
            color = R.color.action_sheet_blue;
        }
        positiveButton.setTextColor(ContextCompat.getColor(context,color));
        // The caller's listener runs first; then the trimmed input decides the outcome. Non-blank
        // text is submitted and the dialog closes. Blank or whitespace-only text shows a prompt
        // toast and keeps the dialog open for another try.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (!"".equals(messageInput.getText().toString().trim())){
                    ToastUtils.show("我提交了邀请码");
                    // The dialog is dismissed as soon as the request is queued, without waiting
                    // for the reply.
                    submitInvitation(messageInput.getText().toString().trim());
                    dismiss();
                }else {
                    ToastUtils.show("请输入邀请码");
                }
            }
        });
        return this;
    }

    /**
     * Creates the API proxy and queues the request asynchronously. On success, the server's data
     * string is shown as a toast when it is not null.
     */
    private void  submitInvitation(String number){
        final AttendanceApi api = RetrofitHelper.create(AttendanceApi.class);
        api.submitInvitation(number).enqueue(new MsgCallback<AppBean<String>>(context) {
            @Override
            public void onSuccess(AppBean<String> appBean) {
                if (appBean.getData()!=null){
                    ToastUtils.show(appBean.getData());
                }
            }
        });
    }

    public InvitationsAlertDialog setButton(String text,
                                            final View.OnClickListener listener) {
        return setButton(text, -1, listener);
    }

    /**
     * Clicking runs the caller's listener and then always dismisses, whatever the input field
     * holds.
     */
    public InvitationsAlertDialog setButton(String text, int color,
                                            final View.OnClickListener listener) {
        // Has its own flag, so calling only this method makes the text button visible in show().
        textButtonSet = true;

        if ("".equals(text)) {
            button.setText("");
        } else {
            button.setText(text);
        }
        if (color == -1) {
            color = R.color.action_sheet_blue;
        }
        button.setTextColor(ContextCompat.getColor(context,color));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public InvitationsAlertDialog setNegativeButton(String text,
                                                    final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    public InvitationsAlertDialog setNegativeButton(String text, int color,
                                                    final View.OnClickListener listener) {
        // Raises negativeButtonSet. If setPositiveButton was also called, show() places both
        // buttons side by side.
        negativeButtonSet = true;

        // Only the exact empty string gets the default label; clicking runs the listener and then
        // dismisses without submitting anything.
        if ("".equals(text)) {
            negativeButton.setText("跳过");
        } else {
            negativeButton.setText(text);
        }
        if (color == -1) {
            color = R.color.action_sheet_blue;
        }
        negativeButton.setTextColor(ContextCompat.getColor(context,color));
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Applies the flags in order. With neither title nor message set, an empty title is shown.
     * With no button of any kind set, the positive button is shown with empty text and a listener
     * that only closes the dialog. Positive plus negative buttons show both with left and right
     * backgrounds and the divider, while a lone positive or negative button gets the full-width
     * background. The text button never takes part in this pairing.
     */
    private void applyVisibility() {
        if (titleSet || messageSet) {

        } else {
            title.setText("");
            title.setVisibility(View.VISIBLE);
        }
        if (titleSet) {
            title.setVisibility(View.VISIBLE);
        }
        if (messageSet) {
            messageInput.setVisibility(View.VISIBLE);
        }
        if (textButtonSet) {
            button.setVisibility(View.VISIBLE);
        }
        if (buttonSet || negativeButtonSet || textButtonSet) {

        } else {
            positiveButton.setText("");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alert_dialog_selector);
            // This fallback only runs when no button setter was called, so it overwrites no caller
            // listener.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        if (buttonSet && negativeButtonSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alert_dialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alert_dialog_left_selector);
            divider.setVisibility(View.VISIBLE);
        }
        if (buttonSet && !negativeButtonSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alert_dialog_selector);
        }
        if (!buttonSet && negativeButtonSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alert_dialog_selector);
        }
    }

    /**
     * Flags are applied here rather than in the setters, so setters may be called in any order
     * before show(). Because applyVisibility() only makes views visible, a later show() without
     * reset() keeps whatever became visible earlier.
     */
    public void show() {
        applyVisibility();
        dialog.show();
    }

    /**
     * Returns false before build(), when no Dialog exists yet.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    /**
     * Does nothing before build(); every button's click handler calls it after running the
     * caller's listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
