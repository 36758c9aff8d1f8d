/*
 * Shows a wide modal alert with a title, a message, a text button, a positive button and an
 * image-based negative control, making only the configured parts visible. build() must run first,
 * because it inflates the layout and creates the Dialog that the setters and setCancelable use.
 * The setters record what was configured in flags and attach click handlers that run the caller's
 * listener and then dismiss. show() applies the flags to visibility and backgrounds. reset() hides
 * everything and clears the flags for reuse.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.android.sahar.R;

/**
 * 自定义Ios风格Dialog
 */
public class NewBlackIosAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout layoutBackground;
    private TextView title;
    private TextView message, button;
    /**
     * The negative control is an ImageView, so it carries no text or text color.
     */
    private ImageView negativeButton;
    private Button positiveButton;
    private ImageView divider;
    private Display display;
    private boolean titleSet = false, messageSet = false, positiveButtonSet = false, negativeButtonSet = false;
    /**
     * The flags are read only by applyVisibility() and cleared by reset().
     */
    private boolean textButtonSet = false;

    public NewBlackIosAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, finds the child views, hides them through reset() and wraps the view in
     * a themed Dialog. Calling it again creates a new view tree and Dialog.
     */
    public NewBlackIosAlertDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.black_newview_alert_dialog, null);
        layoutBackground = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.txt_title);
        message = (TextView) view.findViewById(R.id.txt_msg);
        button = (TextView) view.findViewById(R.id.txt_button);
        negativeButton = (ImageView) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        divider = (ImageView) view.findViewById(R.id.img_line);
        reset();
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The card width is 85% of the display width, truncated to int: a 1080-pixel display gives
        // 918 pixels.
        int width = (int) (display.getWidth() * 0.85);
        // 定义Dialog布局和参数
        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                width, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutBackground.setLayoutParams(params);
        return this;
    }

    /**
     * Before build() only the flags are cleared; otherwise every view is hidden as well. Outside
     * this method views are only ever made visible.
     */
    public NewBlackIosAlertDialog reset() {
        if (layoutBackground != null) {
            title.setVisibility(View.GONE);
            message.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        titleSet = false;
        messageSet = false;
        positiveButtonSet = false;
        negativeButtonSet = false;
        textButtonSet = false;
        return this;
    }

    /**
     * A null or empty title falls back to a fixed default text, and the title is shown either way.
     */
    public NewBlackIosAlertDialog setTitle(String title) {
        titleSet = true;
        if (TextUtils.isEmpty(title)) {
            this.title.setText("提示");
        } else {
            this.title.setText(title);
        }

        return this;
    }

    /**
     * Raising the flag is what makes the message visible; a null or empty message still shows the
     * view, with no text.
     */
    public NewBlackIosAlertDialog setMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            message.setText("");
        } else {
            message.setText(msg);
        }
        return this;
    }

    /**
     * Forwards to the Dialog, so it requires build() to have run.
     */
    public NewBlackIosAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public NewBlackIosAlertDialog setPositiveButton(String text,
                                                    final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    /**
     * Empty text stays empty, with no default label. color is a resource ID, and -1 selects the
     * default resource.
     */
    public NewBlackIosAlertDialog setPositiveButton(String text, int color,
                                                    final View.OnClickListener listener) {
        positiveButtonSet = true;

        if ("".equals(text)) {
            positiveButton.setText("");
        } else {
            positiveButton.setText(text);
        }
        if (color == -1) {
            color = R.color.action_sheet_blue;
        }
        positiveButton.setTextColor(ContextCompat.getColor(context,color));
        // The caller's listener runs while the dialog is still showing; the dialog is dismissed
        // afterwards.
        positiveButton.setOnClickListener(new View.OnClickListener() {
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


    public NewBlackIosAlertDialog setButton(String text,
                                            final View.OnClickListener listener) {
        return setButton(text, -1, listener);
    }

    public NewBlackIosAlertDialog setButton(String text, int color,
                                            final View.OnClickListener listener) {
        // Uses its own flag, so calling only this method makes this text button visible in show().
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


    public NewBlackIosAlertDialog setNegativeButton(String text,
                                                    final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    /**
     * Only the flag and the click handler are set; text and color have no effect because the
     * negative control is an image.
     */
    public NewBlackIosAlertDialog setNegativeButton(String text, int color,
                                                    final View.OnClickListener listener) {
        negativeButtonSet = true;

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
     * With no button set, the positive button is shown with empty text and a listener that only
     * dismisses. Positive plus negative show both with paired backgrounds and the divider, and a
     * lone positive or negative control gets the full-width background. The text button stays
     * outside this pairing.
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
            message.setVisibility(View.VISIBLE);
        }
        if (textButtonSet) {
            button.setVisibility(View.VISIBLE);
        }
        if (positiveButtonSet || negativeButtonSet || textButtonSet) {

        } else {
            positiveButton.setText("");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alert_dialog_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // On the ImageView negative control, setBackgroundResource changes only its background,
        // not its image.
        if (positiveButtonSet && negativeButtonSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alert_dialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alert_dialog_left_selector);
            divider.setVisibility(View.VISIBLE);
        }
        if (positiveButtonSet && !negativeButtonSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton
                    .setBackgroundResource(R.drawable.alert_dialog_selector);
        }
        if (!positiveButtonSet && negativeButtonSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton
                    .setBackgroundResource(R.drawable.alert_dialog_selector);
        }
    }

    /**
     * Flags are applied here, so setters can be called in any order before show().
     */
    public void show() {
        applyVisibility();
        dialog.show();
    }

    /**
     * Returns false before build(), when no Dialog exists.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


    /**
     * Does nothing before build(); the button handlers call it after running the caller's
     * listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
