/*
 * Connects the activity's fields to views in its layout and sends taps on the download and open
 * buttons to onClickDownload and onClickOpen. The constructor finds each required view under the
 * given root and assigns it to the target. It keeps the two clickable views so their listeners can
 * be removed later. unbind reverses all of this once, and a second call throws.
 */
package org.welvelio.android.sahar.ui.common.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class DownLoadAttachmentActivity_ViewBinding implements Unbinder {
    public DownLoadAttachmentActivity target;

    public View downloadButton;
    public View openButton;

    /**
     * Uses the window's decor view as the root, so ids are found anywhere in the activity's
     * content.
     */
    @UiThread
    public DownLoadAttachmentActivity_ViewBinding(DownLoadAttachmentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownLoadAttachmentActivity_ViewBinding(final DownLoadAttachmentActivity target, View source) {
        this.target = target;

        // If an id is absent, findRequiredView throws with the given field description, so a
        // layout missing one of these views fails at bind time rather than on first use.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.aty_download_attachment_textview_name, "field 'mTvName'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.aty_download_attachment_button_download, "field 'mBtnDownload' and method 'onClickDownload'");
        target.mBtnDownload = Utils.castView(view, R.id.aty_download_attachment_button_download, "field 'mBtnDownload'", TextView.class);
        // Kept so unbind can remove this listener.
        downloadButton = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled, which limits double downloads from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDownload();
            }
        });

        view = Utils.findRequiredView(source, R.id.aty_download_attachment_button_open, "field 'mBtnOpen' and method 'onClickOpen'");
        target.mBtnOpen = Utils.castView(view, R.id.aty_download_attachment_button_open, "field 'mBtnOpen'", TextView.class);
        openButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickOpen();
            }
        });

        target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.aty_download_attachment_layout_progress, "field 'mLayoutProgress'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.aty_download_attachment_seekbar_progress, "field 'mSeekBar'", SeekBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.aty_download_attachment_textview_progress, "field 'mTvProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadAttachmentActivity target = this.target;
        // Clearing target first makes a second unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mBtnDownload = null;
        target.mBtnOpen = null;
        target.mLayoutProgress = null;
        target.mSeekBar = null;
        target.mTvProgress = null;

        // Removing the listeners drops their references to the activity.
        downloadButton.setOnClickListener(null);
        downloadButton = null;

        openButton.setOnClickListener(null);
        openButton = null;
    }
}
