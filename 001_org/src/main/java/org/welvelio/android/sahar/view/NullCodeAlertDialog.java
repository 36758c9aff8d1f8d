/*
 * Builds and shows a custom dialog whose top picture is chosen by a numeric type and which closes
 * through a close icon or a tap on its outer layout. A caller constructs it, calls build() to
 * inflate the layout and create the Dialog, chains setters, and ends with show(). The setters
 * record what was configured in boolean flags. refreshViews() reads those flags just before the
 * dialog appears. Every setter except reset() touches views or the Dialog, so build() must run
 * first.
 */
package org.welvelio.android.sahar.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.welvelio.android.sahar.R;

public class NullCodeAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout bgLayout;
    private ImageView topImage;
    private RelativeLayout outsideLayout;
    private ImageView closeImage;
    private Display display;
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasCloseButton = false;
    private boolean hasSecondary = false;

    /**
     * Only the context and the default display are kept here. No views exist until build() runs,
     * and the display width later sizes the panel.
     */
    public NullCodeAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, looks up the views, clears the flags and wraps the view in a Dialog
     * with the shared alert style. All later setters rely on the fields assigned here.
     */
    public NullCodeAlertDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_code_null_alert_dialog, null);

        outsideLayout = (RelativeLayout) view.findViewById(R.id.waibu);
        // A tap on the outer layout calls dismiss() directly, so it closes the dialog whatever
        // setCancelable() was given.
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        bgLayout = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        topImage = (ImageView) view.findViewById(R.id.code_top_image);
        closeImage = (ImageView) view.findViewById(R.id.close);


        // This reset() only clears flags and changes no visibility, so each view starts as the
        // layout file defines it.
        reset();

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // The panel width is 85% of the display width, truncated to int: 1080 px gives 918 px and
        // 720 px gives 612 px. The height wraps its content.
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public NullCodeAlertDialog reset() {
        hasTitle = false;
        hasMessage = false;
        hasCloseButton = false;
        hasSecondary = false;
        return this;
    }

    public NullCodeAlertDialog setTitle(String title) {
        hasTitle = true;
        if (TextUtils.isEmpty(title)) {

        } else {

        }
        return this;
    }

    /**
     * Types 0, 1 and 2 each pick their own drawable. Any other value, such as -1 or 7, falls
     * through to the last drawable.
     */
    public NullCodeAlertDialog setImageType(int type){
        if (type==0){
            topImage.setImageResource(R.drawable.null_code);
        }else if (type==1){
            topImage.setImageResource(R.drawable.ma_hong);
        }else if (type==2){
            topImage.setImageResource(R.drawable.ma_cheng);
        }else{
            topImage.setImageResource(R.drawable.ma_lv);
        }
        return this;
    }

    public NullCodeAlertDialog setMessage(String msg) {
        hasMessage = true;
        if (TextUtils.isEmpty(msg)) {

        } else {

        }
        return this;
    }

    /**
     * Dereferences the Dialog, so it must follow build().
     */
    public NullCodeAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }


    public NullCodeAlertDialog setCloseButton(String text,
                                                     final View.OnClickListener listener) {
        return setCloseButton(text, -1, listener);
    }

    /**
     * The close icon runs the caller's listener first, if one is given, and then dismisses. The
     * listener therefore sees the dialog still showing.
     */
    public NullCodeAlertDialog setCloseButton(String text, int color,
                                               final View.OnClickListener listener) {
        hasCloseButton = true;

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

    public NullCodeAlertDialog setSecondaryButton(String text,
                                                         final View.OnClickListener listener) {
        return setSecondaryButton(text, -1, listener);
    }

    public NullCodeAlertDialog setSecondaryButton(String text, int color,
                                                   final View.OnClickListener listener) {
        hasSecondary = true;
        return this;
    }

    /**
     * The close icon is made visible in every combination except "secondary set, close not set".
     * In that case it keeps the visibility given by the layout. With neither button configured,
     * the icon gets a listener that only dismisses.
     */
    private void refreshViews() {
        if (!hasCloseButton && !hasSecondary) {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


        if (hasCloseButton && hasSecondary) {
            closeImage.setVisibility(View.VISIBLE);
        }

        if (hasCloseButton && !hasSecondary) {
            closeImage.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        refreshViews();
        dialog.show();
    }

    /**
     * Returns false before build(), because the Dialog is still null then.
     */
    public boolean isShowing() {
        return dialog != null ? (dialog.isShowing() ? true : false) : false;
    }

    /**
     * Does nothing before build(). After build() it may be called repeatedly.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
