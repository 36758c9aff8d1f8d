/*
 * Builds and shows a single-button confirmation dialog with a title, a message and an optional
 * checkbox. The caller constructs it, calls build(), chains setters, and calls show(). Setters
 * fill views immediately and raise flags. refreshViews() turns the flags into visibility at show
 * time. isChecked() reads the live checkbox, so inside the confirm listener it reflects the user's
 * choice, because that listener runs before the dialog is dismissed.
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
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.android.sahar.R;

public class TeamGroupConfirmAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private TextView titleText;
    private TextView messageText;
    private Button confirmButton;
    private CheckBox checkBox;
    private Display display;
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasConfirm = false;
    private boolean hasCheck = false;

    /**
     * Stores the context and the default display. The display width is used later to size the
     * panel.
     */
    public TeamGroupConfirmAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, looks up the five views, hides them through reset() and wraps the view
     * in a Dialog with the shared alert style. Every setter and isChecked() depends on these
     * fields.
     */
    public TeamGroupConfirmAlertDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_team_group_confirm_alert_dialog, null);

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        titleText = (TextView) view.findViewById(R.id.txt_title);
        messageText = (TextView) view.findViewById(R.id.txt_msg);
        checkBox = (CheckBox) view.findViewById(R.id.check_view);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        reset();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // This panel uses 75% of the display width, cut to int: 1080 px gives 810 px and 720 px
        // gives 540 px.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * Hides views only once build() has assigned them; before that it just clears the flags. The
     * checkbox stays hidden after reset() until setChecked() is called again.
     */
    public TeamGroupConfirmAlertDialog reset() {
        if (bgLayout != null) {
            titleText.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
        }
        hasTitle = false;
        hasMessage = false;
        hasCheck = false;
        hasConfirm = false;
        return this;
    }

    /**
     * Calling this with either value makes the checkbox visible at show time. A caller that never
     * calls it gets no checkbox.
     */
    public TeamGroupConfirmAlertDialog setChecked(boolean isChecked) {
        hasCheck = true;
        checkBox.setChecked(isChecked);
        return this;
    }

    /**
     * Reads the checkbox directly, so it must follow build(). It returns its current state even
     * while the checkbox is hidden.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }


    /**
     * A null or empty title is replaced with a fixed default string.
     */
    public TeamGroupConfirmAlertDialog setTitle(String title) {
        hasTitle = true;
        if (TextUtils.isEmpty(title)) {
            titleText.setText("提示");
        } else {
            titleText.setText(title);
        }
        return this;
    }

    public TeamGroupConfirmAlertDialog setMessage(String msg) {
        hasMessage = true;
        if (TextUtils.isEmpty(msg)) {
            messageText.setText("");
        } else {
            messageText.setText(msg);
        }
        return this;
    }

    public TeamGroupConfirmAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public TeamGroupConfirmAlertDialog setConfirmButton(String text,
                                                        final View.OnClickListener listener) {
        return setConfirmButton(text, -1, listener);
    }

    /**
     * color is a color resource id for ContextCompat.getColor; -1 selects R.color.white. The
     * caller's listener runs before dismiss(), so it can still call isChecked().
     */
    public TeamGroupConfirmAlertDialog setConfirmButton(String text, int color,
                                                        final View.OnClickListener listener) {
        hasConfirm = true;

        if ("".equals(text)) {
            confirmButton.setText("");
        } else {
            confirmButton.setText(text);
        }

        int textColor = (color == -1) ? R.color.white  : color;
        confirmButton.setTextColor(ContextCompat.getColor(context, textColor));
        confirmButton.setOnClickListener(new View.OnClickListener() {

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
     * Views are only made visible here, never hidden. With neither title nor message set, an empty
     * title row keeps the panel's top area.
     */
    private void refreshViews() {
        if (!hasTitle && !hasMessage) {
            titleText.setText("");
            titleText.setVisibility(View.VISIBLE);
        }

        if (hasCheck) {
            checkBox.setVisibility(View.VISIBLE);
        }

        if (hasTitle) {
            titleText.setVisibility(View.VISIBLE);
        }

        if (hasMessage) {
            messageText.setVisibility(View.VISIBLE);
        }

        // Without setConfirmButton(), the button still appears, with empty text and a listener
        // that only dismisses.
        if (!hasConfirm) {
            confirmButton.setText("");
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (hasConfirm) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flags are applied by refreshViews() before dialog.show(), so setters called after show() do
     * not change visibility until the next show().
     */
    public void show() {
        refreshViews();
        dialog.show();
    }

    /**
     * Returns false before build(), when the Dialog is still null.
     */
    public boolean isShowing() {
        return dialog != null ? (dialog.isShowing() ? true : false) : false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
