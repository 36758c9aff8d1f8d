/*
 * Builds a modal dialog with a title, two message lines, a text button and up to two regular
 * buttons, configured through chained calls. create inflates the layout, caches the child views,
 * hides most of them through reset and wraps them in a Dialog 85% of the screen width; the
 * setters, setCancelable and show need it to have run first. Each setter writes its view and
 * raises a flag. show hands the flags to updateViews, which decides what appears. Every button
 * handler calls the caller's listener and then dismisses the dialog.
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
 * 弹出提示框
 */
public class HomeEduAlertDialog {
    private Context context;

    private Dialog dialog;

    private LinearLayout contentLayout;

    private TextView titleView;
    private TextView messageView;
    private TextView secondMessageView;
    /**
     * Filled and given a click handler by setTextButton; neither reset nor updateViews changes its
     * visibility, so that comes from the layout.
     */
    private TextView textButtonView;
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

    public HomeEduAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public HomeEduAlertDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.new_view_homeedu_alert_dialog, null);

        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        messageView = (TextView) view.findViewById(R.id.txt_msg);
        secondMessageView = (TextView) view.findViewById(R.id.txt_msg_second);
        textButtonView = (TextView) view.findViewById(R.id.txt_button);
        negativeButton = (Button) view.findViewById(R.id.btn_neg);
        positiveButton = (Button) view.findViewById(R.id.btn_pos);
        dividerImage = (ImageView) view.findViewById(R.id.img_line);

        // Runs after the views are looked up, so the listed children start hidden until
        // updateViews shows them.
        reset();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // For example, a 1440-pixel-wide display gives (int) 1224.0 = 1224 pixels of width, with
        // wrapped height.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Clears all flags and, once create has run, hides the title, both message views, both buttons
     * and the divider; updateViews only makes views visible, so this is what hides them again.
     */
    public HomeEduAlertDialog reset() {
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
    public HomeEduAlertDialog setTitle(String title) {
        titleSet = true;
        if (TextUtils.isEmpty(title)) {
            titleView.setText("提示");
        } else {
            titleView.setText(title);
        }
        return this;
    }

    /**
     * A null or empty message shows as empty text, but the flag is still raised.
     */
    public HomeEduAlertDialog setMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            messageView.setText("");
        } else {
            messageView.setText(msg);
        }
        return this;
    }

    /**
     * Shares messageSet with setMessage. updateViews uses that flag only to show the first message
     * view, and reset leaves this one hidden.
     */
    public HomeEduAlertDialog setSecondMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {
            secondMessageView.setText("");
        } else {
            secondMessageView.setText(msg);
        }
        return this;
    }

    /**
     * Writes to the Dialog, so create must have run first.
     */
    public HomeEduAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public HomeEduAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    /**
     * color is a color resource id, and -1 selects R.color.action_sheet_blue. The caller's
     * listener runs before dismiss, and a null listener just dismisses.
     */
    public HomeEduAlertDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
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

    public HomeEduAlertDialog setTextButton(String text, final View.OnClickListener listener) {
        return setTextButton(text, -1, listener);
    }

    /**
     * Raises positiveSet rather than a flag of its own, so updateViews picks the button layout as
     * if a positive button had been set. For example, setTextButton plus setNegativeButton yields
     * the two-button layout with the divider.
     */
    public HomeEduAlertDialog setTextButton(String text, int color, final View.OnClickListener listener) {
        positiveSet = true;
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

    public HomeEduAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    /**
     * Same text, color and click rules as setPositiveButton, applied to the left-hand button.
     */
    public HomeEduAlertDialog setNegativeButton(String text, int color, final View.OnClickListener listener) {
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
     * With neither title nor message set, an empty title view is shown. Buttons follow positiveSet
     * and negativeSet: neither set gives a blank, dismiss-only positive button; both set give
     * left/right backgrounds with the divider; one alone uses the full-width selector.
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

        // Neither flag set, which also means setTextButton was never called, so a dismiss-only
        // positive button keeps the dialog closable.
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
     * Does nothing before create; every button handler calls it after the caller's listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
