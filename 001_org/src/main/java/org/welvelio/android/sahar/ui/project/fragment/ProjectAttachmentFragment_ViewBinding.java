/*
 * Binds ProjectAttachmentFragment's two photo layouts and its attachment layout from the inflated
 * view, and clears them on unbind. The constructor looks up each one by id and casts it to its
 * field's type. unbind nulls the three fields and the target, so calling it twice throws
 * IllegalStateException.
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

public class ProjectAttachmentFragment_ViewBinding<T extends ProjectAttachmentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectAttachmentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if the id is missing or the view is not the expected class; the quoted
    // field name appears in the error.
    target.mPhotos = Utils.findRequiredViewAsType(source, R.id.Photos, "field 'mPhotos'", PhotosLayout.class);
    target.mCertificates = Utils.findRequiredViewAsType(source, R.id.Certificates, "field 'mCertificates'", PhotosLayout.class);
    target.mAttachments = Utils.findRequiredViewAsType(source, R.id.Attachments, "field 'mAttachments'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhotos = null;
    target.mCertificates = null;
    target.mAttachments = null;

    this.target = null;
  }
}
