/*
 * Finds the date, name and remarks text views of one resume row and stores them in the holder.
 * Unbind nulls all three fields and the holder reference, and throws if it is called again.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ResumeInfoAdapter$ViewHolder_ViewBinding<T extends ResumeInfoAdapter.ViewHolder> implements Unbinder {
	protected T holder;

	@UiThread
	public ResumeInfoAdapter$ViewHolder_ViewBinding(T holder, View source) {
		this.holder = holder;

		// A missing id or a view of another type throws here, and the message names the field.
		holder.vDate = Utils.findRequiredViewAsType(source, R.id.Date, "field 'vDate'", TextView.class);
		holder.vName = Utils.findRequiredViewAsType(source, R.id.Name, "field 'vName'", TextView.class);
		holder.vRemarks = Utils.findRequiredViewAsType(source, R.id.Remarks, "field 'vRemarks'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T holder = this.holder;
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");

		holder.vDate = null;
		holder.vName = null;
		holder.vRemarks = null;

		this.holder = null;
	}
}
