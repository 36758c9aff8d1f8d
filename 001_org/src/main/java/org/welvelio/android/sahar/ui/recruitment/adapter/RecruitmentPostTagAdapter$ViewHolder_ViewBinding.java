/*
 * Finds the tag text view in a row view and stores it in the holder. Unbind clears that reference
 * and may run only once, since a second call finds the holder field null and throws.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class RecruitmentPostTagAdapter$ViewHolder_ViewBinding<T extends RecruitmentPostTagAdapter.ViewHolder> implements Unbinder {
	protected T holder;

	@UiThread
	public RecruitmentPostTagAdapter$ViewHolder_ViewBinding(T holder, View source) {
		this.holder = holder;

		// Throws at once if the row has no view with this id or the view is not a TextView; the
		// quoted text names the field in that error.
		holder.tv_post_tag = Utils.findRequiredViewAsType(source, R.id.tv_post_tag, "field 'tv_post_tag'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T holder = this.holder;
		if (holder == null) throw new IllegalStateException("Bindings already cleared.");

		holder.tv_post_tag = null;

		this.holder = null;
	}
}
