/*
 * Binds the views of a contract-details screen to fields on the target activity and sends taps on
 * fifteen of them to the activity's own click handlers. The constructor does all lookups at once
 * against the given source hierarchy. It keeps a private reference to each clickable view so that
 * unbind can detach the listeners later. unbind reverses the work: it nulls the 29 view fields on
 * the target, removes every listener, and then drops the target. After that the object cannot be
 * used again.
 */
package org.welvelio.android.sahar.ui.contract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class ContractDetailsActivity_ViewBinding<T extends ContractDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the fifteen clickable views is held here as well as in the target's typed field, so
   * unbind can still reach it to remove the listener after the target's fields have been nulled.
   */
  private View empNameView;

  private View projectNameView;

  private View deadlineSelect1View;

  private View deadlineSelect2View;

  private View remunerationSelect2_1View;

  private View remunerationSelect2_2View;

  private View remunerationSelect2_2_1View;

  private View remunerationSelect2_2_2View;

  private View paySelect1View;

  private View paySelect2View;

  private View contentLayoutView;

  private View closeView;

  private View viewPdfView;

  private View giveUpView;

  private View signView;

  @UiThread
  public ContractDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.vNo = Utils.findRequiredViewAsType(source, R.id.No, "field 'vNo'", ValueTextView.class);
    target.vCompanyName = Utils.findRequiredViewAsType(source, R.id.CompanyName, "field 'vCompanyName'", ValueTextView.class);
    // The view variable is reused for each clickable entry: it is found once, cast into the target
    // field, stored for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.EmpName, "field 'vEmpName' and method 'onVEmpNameClicked'");
    target.vEmpName = Utils.castView(view, R.id.EmpName, "field 'vEmpName'", ValueTextView.class);
    empNameView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier click from any such
    // listener is still pending, so a fast double tap calls the handler once. The anonymous
    // listener captures the target, which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVEmpNameClicked();
      }
    });
    target.vRemunerationSelect = Utils.findRequiredViewAsType(source, R.id.RemunerationSelect, "field 'vRemunerationSelect'", ValueTextView.class);
    view = Utils.findRequiredView(source, R.id.ProjectName, "field 'vProjectName' and method 'onVProjectNameClicked'");
    target.vProjectName = Utils.castView(view, R.id.ProjectName, "field 'vProjectName'", ValueTextView.class);
    projectNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVProjectNameClicked();
      }
    });
    // The deadline and remuneration headers are only bound for display, while the option views
    // below them carry the click handlers.
    target.vDeadlineSelect = Utils.findRequiredViewAsType(source, R.id.DeadlineSelect, "field 'vDeadlineSelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.DeadlineSelect_1, "field 'vDeadlineSelect1' and method 'onVDeadlineSelect1Clicked'");
    target.vDeadlineSelect1 = Utils.castView(view, R.id.DeadlineSelect_1, "field 'vDeadlineSelect1'", TextView.class);
    deadlineSelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVDeadlineSelect1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.DeadlineSelect_2, "field 'vDeadlineSelect2' and method 'onVDeadlineSelect2Clicked'");
    target.vDeadlineSelect2 = Utils.castView(view, R.id.DeadlineSelect_2, "field 'vDeadlineSelect2'", TextView.class);
    deadlineSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVDeadlineSelect2Clicked();
      }
    });
    target.vCityAndArea = Utils.findRequiredViewAsType(source, R.id.CityAndArea, "field 'vCityAndArea'", TextView.class);
    target.vRemunerationSelect2 = Utils.findRequiredViewAsType(source, R.id.RemunerationSelect2, "field 'vRemunerationSelect2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.RemunerationSelect2_1, "field 'vRemunerationSelect2_1' and method 'onVRemunerationSelect2_1Clicked'");
    target.vRemunerationSelect2_1 = Utils.castView(view, R.id.RemunerationSelect2_1, "field 'vRemunerationSelect2_1'", TextView.class);
    remunerationSelect2_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVRemunerationSelect2_1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.RemunerationSelect2_2, "field 'vRemunerationSelect2_2' and method 'onVRemunerationSelect2_2Clicked'");
    target.vRemunerationSelect2_2 = Utils.castView(view, R.id.RemunerationSelect2_2, "field 'vRemunerationSelect2_2'", TextView.class);
    remunerationSelect2_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVRemunerationSelect2_2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.RemunerationSelect2_2_1, "field 'vRemunerationSelect2_2_1' and method 'onVRemunerationSelect2_2_1Clicked'");
    target.vRemunerationSelect2_2_1 = Utils.castView(view, R.id.RemunerationSelect2_2_1, "field 'vRemunerationSelect2_2_1'", TextView.class);
    remunerationSelect2_2_1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVRemunerationSelect2_2_1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.RemunerationSelect2_2_2, "field 'vRemunerationSelect2_2_2' and method 'onVRemunerationSelect2_2_2Clicked'");
    target.vRemunerationSelect2_2_2 = Utils.castView(view, R.id.RemunerationSelect2_2_2, "field 'vRemunerationSelect2_2_2'", TextView.class);
    remunerationSelect2_2_2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVRemunerationSelect2_2_2Clicked();
      }
    });
    target.vMonthAndDayPayNumber = Utils.findRequiredViewAsType(source, R.id.MonthAndDayPayNumber, "field 'vMonthAndDayPayNumber'", TextView.class);
    target.vLossAmtAndPaySelect = Utils.findRequiredViewAsType(source, R.id.LossAmtAndPaySelect, "field 'vLossAmtAndPaySelect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.PaySelect_1, "field 'vPaySelect1' and method 'onVPaySelect1Clicked'");
    target.vPaySelect1 = Utils.castView(view, R.id.PaySelect_1, "field 'vPaySelect1'", TextView.class);
    paySelect1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVPaySelect1Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.PaySelect_2, "field 'vPaySelect2' and method 'onVPaySelect2Clicked'");
    target.vPaySelect2 = Utils.castView(view, R.id.PaySelect_2, "field 'vPaySelect2'", TextView.class);
    paySelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVPaySelect2Clicked();
      }
    });
    // The content layout is cast to LinearLayout rather than TextView but is wired to a click
    // handler in the same way as the text options.
    view = Utils.findRequiredView(source, R.id.ContentLayout, "field 'vContentLayout' and method 'onVContentLayoutClicked'");
    target.vContentLayout = Utils.castView(view, R.id.ContentLayout, "field 'vContentLayout'", LinearLayout.class);
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVContentLayoutClicked();
      }
    });
    target.vCompanyName2 = Utils.findRequiredViewAsType(source, R.id.CompanyName2, "field 'vCompanyName2'", ValueTextView.class);
    // The signature and seal images are bound as ImageView with no click handler.
    target.vEmployersSign = Utils.findRequiredViewAsType(source, R.id.EmployersSign, "field 'vEmployersSign'", ImageView.class);
    target.vEmpSign = Utils.findRequiredViewAsType(source, R.id.EmpSign, "field 'vEmpSign'", ImageView.class);
    target.vProjectName2 = Utils.findRequiredViewAsType(source, R.id.ProjectName2, "field 'vProjectName2'", ValueTextView.class);
    target.vSeal = Utils.findRequiredViewAsType(source, R.id.Seal, "field 'vSeal'", ImageView.class);
    target.vEmpName2 = Utils.findRequiredViewAsType(source, R.id.EmpName2, "field 'vEmpName2'", ValueTextView.class);
    // The last four bindings are the action buttons, and each one forwards to its own handler on
    // the target.
    view = Utils.findRequiredView(source, R.id.Close, "field 'vClose' and method 'onVCloseClicked'");
    target.vClose = Utils.castView(view, R.id.Close, "field 'vClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ViewPdf, "field 'vViewPdf' and method 'onVViewPdfClicked'");
    target.vViewPdf = Utils.castView(view, R.id.ViewPdf, "field 'vViewPdf'", TextView.class);
    viewPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVViewPdfClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.GiveUp, "field 'vGiveUp' and method 'onVGiveUpClicked'");
    target.vGiveUp = Utils.castView(view, R.id.GiveUp, "field 'vGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVGiveUpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.Sign, "field 'vSign' and method 'onVSignClicked'");
    target.vSign = Utils.castView(view, R.id.Sign, "field 'vSign'", TextView.class);
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVSignClicked();
      }
    });
  }

  /**
   * Call this at most once per binding. The first call clears target at the end, so a second call
   * finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first so the field itself can be cleared last, after all the
    // view fields reachable through it are released.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the views be collected even if the activity object
    // outlives its layout.
    target.vNo = null;
    target.vCompanyName = null;
    target.vEmpName = null;
    target.vRemunerationSelect = null;
    target.vProjectName = null;
    target.vDeadlineSelect = null;
    target.vDeadlineSelect1 = null;
    target.vDeadlineSelect2 = null;
    target.vCityAndArea = null;
    target.vRemunerationSelect2 = null;
    target.vRemunerationSelect2_1 = null;
    target.vRemunerationSelect2_2 = null;
    target.vRemunerationSelect2_2_1 = null;
    target.vRemunerationSelect2_2_2 = null;
    target.vMonthAndDayPayNumber = null;
    target.vLossAmtAndPaySelect = null;
    target.vPaySelect1 = null;
    target.vPaySelect2 = null;
    target.vContentLayout = null;
    target.vCompanyName2 = null;
    target.vEmployersSign = null;
    target.vEmpSign = null;
    target.vProjectName2 = null;
    target.vSeal = null;
    target.vEmpName2 = null;
    target.vClose = null;
    target.vViewPdf = null;
    target.vGiveUp = null;
    target.vSign = null;

    // Each listener is removed before the stored reference is dropped, because a listener left on
    // the view would keep pointing at the target.
    empNameView.setOnClickListener(null);
    empNameView = null;
    projectNameView.setOnClickListener(null);
    projectNameView = null;
    deadlineSelect1View.setOnClickListener(null);
    deadlineSelect1View = null;
    deadlineSelect2View.setOnClickListener(null);
    deadlineSelect2View = null;
    remunerationSelect2_1View.setOnClickListener(null);
    remunerationSelect2_1View = null;
    remunerationSelect2_2View.setOnClickListener(null);
    remunerationSelect2_2View = null;
    remunerationSelect2_2_1View.setOnClickListener(null);
    remunerationSelect2_2_1View = null;
    remunerationSelect2_2_2View.setOnClickListener(null);
    remunerationSelect2_2_2View = null;
    paySelect1View.setOnClickListener(null);
    paySelect1View = null;
    paySelect2View.setOnClickListener(null);
    paySelect2View = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    viewPdfView.setOnClickListener(null);
    viewPdfView = null;
    giveUpView.setOnClickListener(null);
    giveUpView = null;
    signView.setOnClickListener(null);
    signView = null;

    // This is cleared last, and it is the value the null check at the top of unbind reads.
    this.target = null;
  }
}
