/*
 * Shows a modal dialog holding one image chosen from a status code, with a close icon and an outer
 * tap area that both dismiss it. create inflates the layout, caches the views, clears the flags
 * and wraps everything in a Dialog 85% of the screen width; the setters and show need it to have
 * run first. setCodeImage picks the drawable and setCloseButton installs the caller's listener on
 * the close icon. show then calls updateViews, which makes the close icon visible before the
 * Dialog appears.
 */
package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.welvelio.android.sahar.R;

/**
 * 弹出二维码提示框
 */
public class CodeAlertDialog {
    private Context context;

    private Dialog dialog;

    private LinearLayout contentLayout;

    private RelativeLayout outerLayout;

    private ImageView codeImage;
    private ImageView closeImage;


    private boolean titleSet = false;
    private boolean messageSet = false;
    private boolean buttonSet = false;
    private boolean negativeSet = false;

    private Display display;

    public CodeAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public CodeAlertDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_code_alert_dialog, null);

        outerLayout = (RelativeLayout) view.findViewById(R.id.waibu);
        // Any tap on the outer area dismisses the dialog; the handler reads the dialog field at
        // click time, by which point create has assigned it below.
        outerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        codeImage = (ImageView) view.findViewById(R.id.code_top_image);
        closeImage = (ImageView) view.findViewById(R.id.close);

        reset();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 85% of the display width with wrapped height; for example, a 720-pixel-wide display
        // gives 612 pixels.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * Clears only the flags; no view's visibility is touched here.
     */
    public CodeAlertDialog reset() {
        titleSet = false;
        messageSet = false;
        buttonSet = false;
        negativeSet = false;
        return this;
    }

    public CodeAlertDialog setTitle(String title) {
        titleSet = true;
        if (TextUtils.isEmpty(title)) {

        } else {

        }
        return this;
    }

    /**
     * Values 0, 1 and 2 each select their own drawable; any other value, including negatives and 3
     * or more, falls through to the last branch, so status 5 shows R.drawable.big_ma_lv.
     */
    public CodeAlertDialog setCodeImage(int status) {
        if (status == 0) {
            codeImage.setImageResource(R.drawable.ma_null);
        } else if (status == 1) {
            codeImage.setImageResource(R.drawable.big_ma_hong);
        } else if (status == 2) {
            codeImage.setImageResource(R.drawable.big_ma_huang);
        } else {
            codeImage.setImageResource(R.drawable.big_ma_lv);
        }
        return this;
    }

    public CodeAlertDialog setMessage(String msg) {
        messageSet = true;
        if (TextUtils.isEmpty(msg)) {

        } else {

        }
        return this;
    }

    /**
     * Writes to the Dialog, so create must have run first.
     */
    public CodeAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public CodeAlertDialog setCloseButton(String text, final View.OnClickListener listener) {
        return setCloseButton(text, -1, listener);
    }

    /**
     * Raising buttonSet keeps updateViews from replacing this handler with its own dismiss-only
     * one; the caller's listener runs before dismiss, and a null listener just dismisses.
     */
    public CodeAlertDialog setCloseButton(String text, int color, final View.OnClickListener listener) {
        buttonSet = true;
        closeImage.setOnClickListener(new View.OnClickListener() {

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

    public CodeAlertDialog setExtraButton(String text, final View.OnClickListener listener) {
        return setExtraButton(text, -1, listener);
    }

    public CodeAlertDialog setExtraButton(String text, int color, final View.OnClickListener listener) {
        negativeSet = true;
        return this;
    }

    /**
     * The close icon ends up visible in every flag combination. With no close button set, it also
     * gets a handler that only dismisses; otherwise the handler from setCloseButton stays.
     */
    private void updateViews() {
        if (!buttonSet) {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();

                }
            });
        }

        if (buttonSet && negativeSet) {
            closeImage.setVisibility(View.VISIBLE);
        }

        if (buttonSet && !negativeSet) {
            closeImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * updateViews runs before each show, so a close button set between shows is kept on the next
     * one.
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
     * Does nothing before create; the close handlers call it after the caller's listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
