/*
 * Finds the eleven views of one recruitment row by id, casts each to its holder field's type and
 * stores it. Unbind nulls every one of those fields and then drops the holder. The two radio
 * groups and their four buttons are bound as separate fields, so the adapter can both set a
 * group's checked id and read the buttons.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueRadioGroup;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.ValueNumberEditText;

public class ReleaseRecruitmentEmpAdapter$ViewHolder_ViewBinding<T extends ReleaseRecruitmentEmpAdapter.ViewHolder> implements Unbinder {
	protected T holder;

	@UiThread
	public ReleaseRecruitmentEmpAdapter$ViewHolder_ViewBinding(T holder, View source) {
		this.holder = holder;

		// Each lookup throws as soon as an id is missing or names a view of another type, so a
		// layout lacking any one of these ids fails when the holder is created, not later at bind
		// time.
		holder.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
		holder.vDelete = Utils.findRequiredViewAsType(source, R.id.Delete, "field 'vDelete'", TextView.class);
		holder.vEmpType = Utils.findRequiredViewAsType(source, R.id.EmpType, "field 'vEmpType'", CheckedTextView.class);
		holder.vNumber = Utils.findRequiredViewAsType(source, R.id.Number, "field 'vNumber'", ValueNumberEditText.class);
		holder.vWorkType1 = Utils.findRequiredViewAsType(source, R.id.WorkType_1, "field 'vWorkType1'", RadioButton.class);
		holder.vWorkType2 = Utils.findRequiredViewAsType(source, R.id.WorkType_2, "field 'vWorkType2'", RadioButton.class);
		holder.vWorkType = Utils.findRequiredViewAsType(source, R.id.WorkType, "field 'vWorkType'", ValueRadioGroup.class);
		holder.vCertificate1 = Utils.findRequiredViewAsType(source, R.id.Certificate_1, "field 'vCertificate1'", RadioButton.class);
		holder.vCertificate2 = Utils.findRequiredViewAsType(source, R.id.Certificate_2, "field 'vCertificate2'", RadioButton.class);
		holder.vCertificate = Utils.findRequiredViewAsType(source, R.id.Certificate, "field 'vCertificate'", ValueRadioGroup.class);
		holder.vContract = Utils.findRequiredViewAsType(source, R.id.Contract, "field 'vContract'", ValueTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T holder = this.holder;
		// A second call finds holder null and throws, so each binding can be unbound only once;
		// nulling the fields leaves the holder with no references to the row's views.
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");

		holder.vTitle = null;
		holder.vDelete = null;
		holder.vEmpType = null;
		holder.vNumber = null;
		holder.vWorkType1 = null;
		holder.vWorkType2 = null;
		holder.vWorkType = null;
		holder.vCertificate1 = null;
		holder.vCertificate2 = null;
		holder.vCertificate = null;
		holder.vContract = null;

		// Cleared last so the null check above trips on any later call.
		this.holder = null;
	}
}
