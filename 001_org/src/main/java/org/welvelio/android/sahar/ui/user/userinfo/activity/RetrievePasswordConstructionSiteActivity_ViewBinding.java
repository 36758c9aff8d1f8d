/*
 * Wires RetrievePasswordConstructionSiteActivity to its views. It finds the ID-number input and
 * the ValueEditText for site information under a root view, assigns them to the activity's fields,
 * and sends debounced clicks on the next view to onNext. unbind clears those fields and the
 * listener, and a second call throws.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueEditText;

import org.welvelio.android.sahar.R;

public class RetrievePasswordConstructionSiteActivity_ViewBinding implements Unbinder {
  private RetrievePasswordConstructionSiteActivity target;

  private View viewNext;

  @UiThread
  public RetrievePasswordConstructionSiteActivity_ViewBinding(
      RetrievePasswordConstructionSiteActivity target) {
    // Binding from the activity alone searches its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordConstructionSiteActivity_ViewBinding(
      final RetrievePasswordConstructionSiteActivity target, View source) {
    this.target = target;

    target.mEditIdNumber = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_construction_site_edit_id_number, "field 'mEditIdNumber'", EditText.class);
    target.mTextInfo = Utils.findRequiredViewAsType(source, R.id.activity_retrieve_password_construction_site_text_info, "field 'mTextInfo'", ValueEditText.class);
    // Only the click matters for the next view, so it is kept in this binder rather than in a
    // field of the activity, letting unbind detach its listener later.
    viewNext = Utils.findRequiredView(source, R.id.activity_retrieve_password_construction_site_text_next, "method 'onNext'");
    viewNext.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePasswordConstructionSiteActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditIdNumber = null;
    target.mTextInfo = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
