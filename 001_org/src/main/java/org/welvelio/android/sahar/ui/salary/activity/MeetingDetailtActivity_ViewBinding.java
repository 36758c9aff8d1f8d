/*
 * Binds twelve MeetingDetailtActivity fields to views found under a root view: five picture lists,
 * each paired with a linear layout, plus a check box and a send button. unbind sets the same
 * twelve fields to null and clears the target, so the views are no longer held once the screen is
 * gone. The constructor is annotated to run on the UI thread.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class MeetingDetailtActivity_ViewBinding<T extends MeetingDetailtActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingDetailtActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if no view carries the id or the view is not of the requested type, and
    // the quoted field name appears in that error message.
    target.projectPics = Utils.findRequiredViewAsType(source, R.id.project_pics, "field 'projectPics'", RecyclerView.class);
    target.projectLin = Utils.findRequiredViewAsType(source, R.id.project_lin, "field 'projectLin'", LinearLayout.class);
    target.bankPics = Utils.findRequiredViewAsType(source, R.id.bank_pics, "field 'bankPics'", RecyclerView.class);
    target.bankLin = Utils.findRequiredViewAsType(source, R.id.bank_lin, "field 'bankLin'", LinearLayout.class);
    target.personPics = Utils.findRequiredViewAsType(source, R.id.person_pics, "field 'personPics'", RecyclerView.class);
    target.personLin = Utils.findRequiredViewAsType(source, R.id.person_lin, "field 'personLin'", LinearLayout.class);
    target.workerPics = Utils.findRequiredViewAsType(source, R.id.worker_pics, "field 'workerPics'", RecyclerView.class);
    target.workerLin = Utils.findRequiredViewAsType(source, R.id.worker_lin, "field 'workerLin'", LinearLayout.class);
    target.moneyPics = Utils.findRequiredViewAsType(source, R.id.money_pics, "field 'moneyPics'", RecyclerView.class);
    target.moneyLin = Utils.findRequiredViewAsType(source, R.id.money_lin, "field 'moneyLin'", LinearLayout.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.projectPics = null;
    target.projectLin = null;
    target.bankPics = null;
    target.bankLin = null;
    target.personPics = null;
    target.personLin = null;
    target.workerPics = null;
    target.workerLin = null;
    target.moneyPics = null;
    target.moneyLin = null;
    target.check = null;
    target.send = null;

    // Clearing target last is what makes a later unbind fail at the guard above.
    this.target = null;
  }
}
