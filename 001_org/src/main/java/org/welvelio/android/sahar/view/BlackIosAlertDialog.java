/*
 * Builds and shows a dark-styled modal dialog with a title, a message, a positive button, an image
 * used as the negative button and a text button, all configured through chained calls. create
 * inflates the layout, caches the child views, hides them through reset and wraps them in a Dialog
 * sized to 85% of the screen width. It must run before any setter, because the setters write
 * straight to those views. Each setter fills its view and raises a flag, and show hands the flags
 * to updateViews, which makes the chosen views visible and picks button backgrounds before the
 * Dialog appears. Every click handler installed here ends by dismissing the dialog.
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
 * 黑色背景弹框
 */
public class BlackIosAlertDialog {
    private Context context;

    private Dialog dialog;

    private LinearLayout contentLayout;

    private TextView titleView;
    private TextView messageView;
    private TextView textButtonView;
    private ImageView negativeButtonView;
    private Button positiveButton;


    private ImageView dividerImage;

    /**
     * Raised by the setters and cleared by reset; updateViews reads them only when show runs, so
     * the order of setter calls does not change the layout.
     */
    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean positiveButtonSet = false;
    private boolean negativeSet = false;
    private boolean textButtonSet = false;

    /**
     * Default display captured at construction; create reads its width to size the content box.
     */
    private Display display;

    public BlackIosAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Must be called before any setter, setCancelable or show, since they all use the views and
     * the Dialog assigned here.
     */
    public BlackIosAlertDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.black_view_alert_dialog, null);

        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        textButtonView = (TextView) view.findViewById(R.id.txt_button);
        negativeButtonView = (ImageView) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        dividerImage = (ImageView) view.findViewById(R.id.img_line);

        // Runs after the views are looked up, so its null check passes and every child starts
        // hidden until updateViews shows it.
        reset();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // The content box wraps its height and takes 85% of the display width; for example, a
        // 1080-pixel-wide display gives (int) 918.0 = 918 pixels.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /** create 的另一个名字 */
    public BlackIosAlertDialog builder() {
        return create();
    }

    /**
     * Hides every child and clears all flags so the instance can be reconfigured and shown again;
     * the view part is skipped before create, and since updateViews only ever makes views visible,
     * reset is the only path that hides them again.
     */
    public BlackIosAlertDialog reset() {
        if (contentLayout != null) {
            titleView.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            negativeButtonView.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            dividerImage.setVisibility(View.GONE);
            textButtonView.setVisibility(View.GONE);
        }
        titleSet = false;
        textButtonSet = false;
        messageSet = false;
        positiveButtonSet = false;
        negativeSet = false;
        return this;
    }

    /**
     * A null or empty title still raises titleSet and shows a fixed default title rather than a
     * blank one.
     */
    public BlackIosAlertDialog setTitle(String title) {
        titleSet = true;
        if (TextUtils.isEmpty(title)) {
            titleView.setText("提示");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * A null or empty message is shown as empty text, but the flag is still raised, so the message
     * view becomes visible.
     */
    public BlackIosAlertDialog setMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            messageView.setText("");
        } else {
            messageView.setText(msg);
        }
        return this;
    }

    /** setMessage 的另一个名字 */
    public BlackIosAlertDialog setMsg(String msg) {
        return setMessage(msg);
    }

    /**
     * Writes to the Dialog, so create must have run first.
     */
    public BlackIosAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BlackIosAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    /**
     * color is a color resource id, not an ARGB value; -1 selects R.color.action_sheet_blue and
     * ContextCompat.getColor resolves it for the context. The caller's listener runs before
     * dismiss, so it sees the dialog still showing, and a null listener just dismisses.
     */
    public BlackIosAlertDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        positiveButtonSet = true;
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

    public BlackIosAlertDialog setTextButton(String text, final View.OnClickListener listener) {
        return setTextButton(text, -1, listener);
    }

    /**
     * Sets its own textButtonSet flag, so updateViews shows the text view rather than the positive
     * button.
     */
    public BlackIosAlertDialog setTextButton(String text, int color, final View.OnClickListener listener) {
        textButtonSet = true;
        if ("".equals(text)) {
            textButtonView.setText("");
        } else {
            textButtonView.setText(text);
        }
        if (color == -1) {
            color = R.color.action_sheet_blue;
        }
        textButtonView.setTextColor(ContextCompat.getColor(context, color));
        textButtonView.setOnClickListener(new View.OnClickListener() {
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

    /** setNegativeButton 的另一个名字 */
    public BlackIosAlertDialog setCancelButton(String text, int color, final View.OnClickListener listener) {
        return setNegativeButton(text, color, listener);
    }

    public BlackIosAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    /**
     * Only the click handler is set here; the image's visibility and background are chosen later
     * by updateViews from negativeSet.
     */
    public BlackIosAlertDialog setNegativeButton(String text, int color, final View.OnClickListener listener) {
        negativeSet = true;
        negativeButtonView.setOnClickListener(new View.OnClickListener() {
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
     * With neither title nor message set, an empty title view is shown. Buttons follow the flags:
     * none set gives a blank, dismiss-only positive button; positive plus negative gives
     * side-by-side buttons; one alone fills the width.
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

        }

        if (textButtonSet) {
            textButtonView.setVisibility(View.VISIBLE);
        }

        // Even a dialog configured with no button gets a positive button here that only dismisses,
        // so it can still be closed by a tap.
        if (!positiveButtonSet && !negativeSet && !textButtonSet) {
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

        // For example, setPositiveButton plus setNegativeButton shows the positive button on the
        // right, the negative image on the left, and the divider between them.
        if (positiveButtonSet && negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_right_selector);
            negativeButtonView.setVisibility(View.VISIBLE);
            negativeButtonView.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            dividerImage.setVisibility(View.VISIBLE);
        }

        if (positiveButtonSet && !negativeSet) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setBackgroundResource(R.drawable.alert_dialog_selector);
        }

        if (!positiveButtonSet && negativeSet) {
            negativeButtonView.setVisibility(View.VISIBLE);
            negativeButtonView.setBackgroundResource(R.drawable.alert_dialog_selector);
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
     * Does nothing before create; every click handler calls it after the caller's listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
