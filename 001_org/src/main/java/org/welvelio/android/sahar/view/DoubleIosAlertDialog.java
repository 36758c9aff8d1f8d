/*
 * Builds a modal dialog with a title, two message lines and up to two buttons, configured through
 * chained calls. create inflates the layout, caches the child views, hides them through reset and
 * wraps them in a Dialog 85% of the screen width; the setters, setCancelable and show need it to
 * have run first. Each setter writes its view and raises a flag. show hands the flags to
 * updateViews, which chooses which views appear and which button backgrounds apply. Both button
 * handlers call the caller's listener and then dismiss the dialog.
 */
package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.android.sahar.R;

/**
 * 两按钮弹出框
 */
public class DoubleIosAlertDialog {
    private Context context;

    private Dialog dialog;

    private LinearLayout contentLayout;

    private TextView titleView;
    private TextView messageView;
    private TextView secondMessageView;
    private Button positiveButton;
    private Button negativeButton;

    private ImageView dividerImage;

    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean positiveSet = false;
    private boolean negativeSet = false;

    /**
     * Default display captured at construction; create reads its width to size the content box.
     */
    private Display display;

    public DoubleIosAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public DoubleIosAlertDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_double_alert_dialog, null);

        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        secondMessageView = (TextView) view.findViewById(R.id.txt_msg_second);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        dividerImage = (ImageView) view.findViewById(R.id.img_line);

        // Runs after the views are looked up, so every child starts hidden until updateViews shows
        // it.
        reset();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // For example, a 1080-pixel-wide display gives a 918-pixel content box that wraps its
        // height.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Hides every child and clears all flags so the instance can be reused; the view part is
     * skipped before create, and because updateViews never hides anything, reset is what hides
     * views again.
     */
    public DoubleIosAlertDialog reset() {
        if (contentLayout != null) {
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            secondMessageView.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            dividerImage.setVisibility(View.GONE);
        }
        titleSet = false;
        messageSet = false;
        positiveSet = false;
        negativeSet = false;
        return this;
    }

    /**
     * A null or empty title still counts as set and shows a fixed default title.
     */
    public DoubleIosAlertDialog setTitle(String title) {
        titleSet = true;
        if (TextUtils.isEmpty(title)) {
            titleView.setText("提示");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    public DoubleIosAlertDialog setMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            messageView.setText("");
        } else {
            messageView.setText(msg);
        }
        return this;
    }

    /**
     * Shares messageSet with setMessage, so calling either one makes both message views visible at
     * show time; for example, calling only setMessage("A") also shows this view with whatever text
     * it already holds.
     */
    public DoubleIosAlertDialog setSecondMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            secondMessageView.setText("");
        } else {
            secondMessageView.setText(msg);
        }
        return this;
    }

    public DoubleIosAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public DoubleIosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    /**
     * color is a color resource id, and -1 selects R.color.action_sheet_blue. The caller's
     * listener runs before dismiss, and a null listener just dismisses.
     */
    public DoubleIosAlertDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        positiveSet = true;
        if ("".equals(text)) {
            positiveButton.setText("");
        } else {
            positiveButton.setText(text);
        }
        if (color == -1) {
            color = R.color.action_sheet_blue;
        }
        positiveButton.setTextColor(ContextCompat.getColor(context, color));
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

    public DoubleIosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    /**
     * Same text, color and click rules as setPositiveButton, applied to the left-hand button.
     */
    public DoubleIosAlertDialog setNegativeButton(String text, int color, final View.OnClickListener listener) {
        negativeSet = true;
        if ("".equals(text)) {
            negativeButton.setText("");
        } else {
            negativeButton.setText(text);
        }
        if (color == -1) {
            color = R.color.action_sheet_blue;
        }
        negativeButton.setTextColor(ContextCompat.getColor(context, color));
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
     * With neither title nor message set, an empty title view is shown. The button layout depends
     * only on positiveSet and negativeSet: four combinations, each handled by one block below.
     */
    private void updateViews() {
        if (!titleSet && !messageSet) {
            titleView.setText("");
            titleView.setVisibility(View.VISIBLE);
        }

        if (titleSet) {
            titleView.setVisibility(View.VISIBLE);
        }

        if (messageSet) {
            messageView.setVisibility(View.VISIBLE);
            secondMessageView.setVisibility(View.VISIBLE);
        }

        // With no button configured, a blank positive button that only dismisses is shown, so the
        // dialog can still be closed.
        if (!positiveSet && !negativeSet) {
            positiveButton.setText("");
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_selector);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        // Both set: the positive button takes the right background, the negative the left, and the
        // divider separates them.
        if (positiveSet && negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_right_selector);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            dividerImage.setVisibility(View.VISIBLE);
        }

        if (positiveSet && !negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_selector);
        }

        if (!positiveSet && negativeSet) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setBackgroundResource(R.drawable.alert_dialog_selector);
        }
    }

    /**
     * updateViews runs on every show, so setters called between shows take effect on the next one.
     */
    public void show() {
        updateViews();
        dialog.show();
    }

    /**
     * Returns false before create, when no Dialog exists yet.
     */
    public boolean isShowing() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Does nothing before create; both button handlers call it after the caller's listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
