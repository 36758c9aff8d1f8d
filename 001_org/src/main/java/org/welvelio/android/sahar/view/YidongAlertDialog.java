/*
 * Builds and shows an alert dialog from its own layout, with a title, a message, and positive and
 * negative buttons. The caller constructs it, calls build() to inflate and wrap the view, chains
 * setters, and calls show(). Setters write text, colors and listeners at once and raise flags.
 * refreshViews() reads the flags to choose visibility and button backgrounds right before display.
 * The Dialog and all views come from build(), so it must precede every setter.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.android.sahar.R;

public class YidongAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleText;
    private TextView messageText;
    private Button posButton;
    private Button negButton;
    private ImageView dividerImage;
    private Display display;
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPositive = false;
    private boolean hasNegative = false;

    /**
     * Keeps the context and the default display. The display width later sets the panel width in
     * build().
     */
    public YidongAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, looks up the six views and hides them with reset(). It then creates the
     * Dialog with the shared alert style.
     */
    public YidongAlertDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_yidong_dialog, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleText = (TextView) view.findViewById(R.id.txt_title);
        messageText = (TextView) view.findViewById(R.id.txt_msg);
        negButton = (Button) view.findViewById(R.id.btn_neg);
        posButton = (Button) view.findViewById(R.id.btn_pos);
        dividerImage = (ImageView) view.findViewById(R.id.img_line);

        reset();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // The width is 85% of the display width, truncated: 1440 px gives 1224 px and 720 px gives
        // 612 px. The height wraps its content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Before build() the views are null, so only the flags are cleared. After build() the five
     * views are hidden too, which lets a built dialog be reconfigured from a blank state.
     */
    public YidongAlertDialog reset() {
        if (bgLayout != null) {
            titleText.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            negButton.setVisibility(View.GONE);
            posButton.setVisibility(View.GONE);
            dividerImage.setVisibility(View.GONE);
        }
        hasTitle = false;
        hasMessage = false;
        hasPositive = false;
        hasNegative = false;
        return this;
    }

    /**
     * A null or empty title is replaced with a fixed default string. A null or empty message
     * becomes empty text.
     */
    public YidongAlertDialog setTitle(String title) {
        hasTitle = true;
        if (TextUtils.isEmpty(title)) {
            titleText.setText("提示");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    public YidongAlertDialog setMessage(String msg) {
        hasMessage = true;
        if (TextUtils.isEmpty(msg)) {
            messageText.setText("");
        } else {
            messageText.setText(msg);
        }
        return this;
    }

    public YidongAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public YidongAlertDialog setPositiveButton(String text,
                                                final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    /**
     * color must be a color resource id, because it goes through ContextCompat.getColor; -1 picks
     * R.color.action_sheet_blue. The text branch checks only the exact empty string.
     */
    public YidongAlertDialog setPositiveButton(String text, int color,
                                                final View.OnClickListener listener) {
        hasPositive = true;

        if ("".equals(text)) {
            posButton.setText("");
        } else {
            posButton.setText(text);
        }

        int textColor = (color == -1) ? R.color.action_sheet_blue  : color;
        posButton.setTextColor(ContextCompat.getColor(context, textColor));
        // The caller's listener runs first and then the dialog closes. A null listener makes the
        // button a plain close.
        posButton.setOnClickListener(new View.OnClickListener() {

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

    public YidongAlertDialog setNegativeButton(String text,
                                                final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    /**
     * Mirrors the positive button with the same color rule and listener order, for the negative
     * button.
     */
    public YidongAlertDialog setNegativeButton(String text, int color,
                                                final View.OnClickListener listener) {
        hasNegative = true;

        if ("".equals(text)) {
            negButton.setText("");
        } else {
            negButton.setText(text);
        }

        int textColor = (color == -1) ? R.color.action_sheet_blue  : color;
        negButton.setTextColor(ContextCompat.getColor(context, textColor));
        negButton.setOnClickListener(new View.OnClickListener() {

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
     * Views are only set visible here. Hiding happens only in reset(), so flags left from earlier
     * setters keep their views showing.
     */
    private void refreshViews() {
        if (!hasTitle && !hasMessage) {
            titleText.setText("");
            titleText.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleText.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageText.setVisibility(View.VISIBLE);
        }

        // If no button was configured, the positive button is shown with empty text and the
        // full-width background. Its listener is replaced with one that only dismisses.
        if (!hasPositive && !hasNegative) {
            posButton.setText("");
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alert_dialog_selector);
            posButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


        // With both buttons, each takes one side's split background and the divider becomes
        // visible between them.
        if (hasPositive && hasNegative) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alert_dialog_right_selector);
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            dividerImage.setVisibility(View.VISIBLE);
        }

        if (hasPositive && !hasNegative) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setBackgroundResource(R.drawable.alert_dialog_selector);
        }

        // A lone negative button takes the full-width background, just as a lone positive one
        // does.
        if (!hasPositive && hasNegative) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setBackgroundResource(R.drawable.alert_dialog_selector);
        }
    }

    /**
     * refreshViews() runs first so the dialog opens with the flag-driven layout.
     */
    public void show() {
        refreshViews();
        dialog.show();
    }

    /**
     * Returns false before build(), while the Dialog is null.
     */
    public boolean isShowing() {
        return dialog != null ? (dialog.isShowing() ? true : false) : false;
    }

    /**
     * Does nothing before build(). The button listeners call it after the caller's listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
