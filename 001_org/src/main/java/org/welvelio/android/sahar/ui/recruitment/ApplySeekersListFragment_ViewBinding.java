/*
 * Connects ApplySeekersListFragment to its layout. The constructor looks up each required view by
 * id and assigns it to the fragment's field. Clicks on the three filter views go to the matching
 * handler through a debouncing listener. The clickable views are kept in fields so unbind can
 * detach their listeners, and unbind clears every reference it set.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ApplySeekersListFragment_ViewBinding<T extends ApplySeekersListFragment> implements Unbinder {
  protected T target;

  private View ageView;

  private View genderView;

  private View workTypeView;

  @UiThread
  public ApplySeekersListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Age, "field 'vAge' and method 'onVAgeClicked'");
    target.vAge = Utils.castView(view, R.id.Age, "field 'vAge'", TextView.class);
    // Kept so unbind can remove this listener later; the gender and work-type views follow the
    // same pattern.
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVAgeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Gender, "field 'vGender' and method 'onVGenderClicked'");
    target.vGender = Utils.castView(view, R.id.Gender, "field 'vGender'", TextView.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVGenderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.WorkType, "field 'vWorkType' and method 'onVWorkTypeClicked'");
    target.vWorkType = Utils.castView(view, R.id.WorkType, "field 'vWorkType'", TextView.class);
    workTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVWorkTypeClicked();
      }
    });
    // This view only gets a field reference and no click listener, so unbind has no listener to
    // clear for it.
    target.vWorkTypeName = Utils.findRequiredViewAsType(source, R.id.WorkTypeName, "field 'vWorkTypeName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second unbind call fails here instead of
    // reaching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vAge = null;
    target.vGender = null;
    target.vWorkType = null;
    target.vWorkTypeName = null;

    ageView.setOnClickListener(null);
    ageView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    workTypeView.setOnClickListener(null);
    workTypeView = null;

    this.target = null;
  }
}
