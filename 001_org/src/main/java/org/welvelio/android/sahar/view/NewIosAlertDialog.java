/*
 * Shows a wide modal alert with a title, a message, a middle text button and positive and negative
 * buttons, making only the configured parts visible. build(), or its alias builder(), must run
 * first to inflate the layout and create the Dialog that the setters and setCancelable use. The
 * setters fill text and color, attach handlers that run the caller's listener and then dismiss,
 * and raise flags. show() converts the flags into visibility and backgrounds. reset() hides
 * everything and clears the flags; setMsg and setNeutralButton are thin aliases that change no
 * state of their own.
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

public class NewIosAlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout layoutBackground;
    private TextView title, message,button;
    private Button negativeButton, positiveButton;
    private ImageView divider;
    private Display display;
    /**
     * Each flag is raised only by its setter, read by applyVisibility() and cleared by reset().
     */
    private boolean titleSet = false, messageSet = false,positiveButtonSet = false, negativeButtonSet = false, textButtonSet = false;

    public NewIosAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, finds the child views, hides them through reset() and wraps the view in
     * a themed Dialog. Calling it again replaces the views and the Dialog, dropping earlier
     * configuration.
     */
    public NewIosAlertDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.new_view_alert_dialog, null);
        layoutBackground = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        title = (TextView) view.findViewById(R.id.txt_title);
        message = (TextView) view.findViewById(R.id.txt_msg);
        button = (TextView) view.findViewById(R.id.txt_button);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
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

    /** build 的另一个名字 */
    public NewIosAlertDialog builder() {
        return build();
    }

    /**
     * Before build() the views are null, so only the flags are cleared. This is the only place
     * views are hidden after build().
     */
    public NewIosAlertDialog reset() {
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
     * A null or empty title falls back to a fixed default text; the title is shown in both cases.
     */
    public NewIosAlertDialog setTitle(String title) {
        titleSet = true;
        if (TextUtils.isEmpty(title)) {
            this.title.setText("提示");
        } else {
            this.title.setText(title);
        }

        return this;
    }

    /**
     * Raising the flag is what makes the message visible; a null or empty message shows the view
     * with no text.
     */
    public NewIosAlertDialog setMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            message.setText("");
        } else {
            message.setText(msg);
        }
        return this;
    }

    /** setMessage 的另一个名字 */
    public NewIosAlertDialog setMsg(String msg) {
        return setMessage(msg);
    }

    /**
     * Forwards to the Dialog, so build() must have run.
     */
    public NewIosAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public NewIosAlertDialog setPositiveButton(String text,
                                               final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    /**
     * Empty text leaves the label empty. color is a color resource ID, and -1 selects the default
     * resource before lookup.
     */
    public NewIosAlertDialog setPositiveButton(String text, int color,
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
        // The caller's listener runs first and the dialog is dismissed afterwards, so the listener
        // sees it still showing.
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


    public NewIosAlertDialog setButton(String text,
                                               final View.OnClickListener listener) {
        return setButton(text, -1, listener);
    }

    /**
     * Same text and color rules as the positive button, but it is shown independently of the
     * positive and negative pairing.
     */
    public NewIosAlertDialog setButton(String text, int color,
                                               final View.OnClickListener listener) {
        // Has its own flag, so calling only this method makes the middle text button visible in
        // show().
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


    /** setButton 的另一个名字（中间的文字按钮） */
    public NewIosAlertDialog setNeutralButton(String text, int color,
                                               final View.OnClickListener listener) {
        return setButton(text, color, listener);
    }

    public NewIosAlertDialog setNegativeButton(String text,
                                               final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    /**
     * Empty text leaves the label empty, and -1 selects the default color resource. Clicking runs
     * the listener and then dismisses.
     */
    public NewIosAlertDialog setNegativeButton(String text, int color,
                                               final View.OnClickListener listener) {
        negativeButtonSet = true;

        if ("".equals(text)) {
            negativeButton.setText("");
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
     * With no button of any kind set, the positive button is shown with empty text and a
     * dismiss-only listener. When both positive and negative are set, they are shown side by side
     * with left and right backgrounds and the divider; a lone one gets the full-width background.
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
            // This fallback runs only when no button setter was called, so it overwrites no caller
            // listener.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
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
     * Flags are applied here, not in the setters, so setters may be called in any order. Since
     * applyVisibility() never hides views, a later show() without reset() keeps earlier
     * visibility.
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
     * Does nothing before build(); each button handler calls it after the caller's listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
