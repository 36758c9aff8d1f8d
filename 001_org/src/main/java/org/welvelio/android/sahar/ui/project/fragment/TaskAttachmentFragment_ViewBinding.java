/*
 * Binds TaskAttachmentFragment's mPhotos and mAttachments to their required views by id. unbind
 * nulls both fields and target, and throws if called a second time.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.PhotosLayout;

public class TaskAttachmentFragment_ViewBinding<T extends TaskAttachmentFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TaskAttachmentFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mPhotos = Utils.findRequiredViewAsType(source, R.id.Photos, "field 'mPhotos'", PhotosLayout.class);
        target.mAttachments = Utils.findRequiredViewAsType(source, R.id.Attachments, "field 'mAttachments'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhotos = null;
        target.mAttachments = null;

        this.target = null;
    }
}
