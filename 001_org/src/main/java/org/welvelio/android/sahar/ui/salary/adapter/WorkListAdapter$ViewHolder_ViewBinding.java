/*
 * Attaches a WorkListAdapter.ViewHolder's title TextView and nested RecyclerView to the matching
 * views inside a row view. unbind clears both again. The constructor must run first, and unbind
 * may run only once.
 */
package org.welvelio.android.sahar.ui.salary.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WorkListAdapter$ViewHolder_ViewBinding<T extends WorkListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public WorkListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view has another
        // type, so the row layout must contain both ids.
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
        target.vRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'vRecyclerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vTitle = null;
        target.vRecyclerview = null;

        this.target = null;
    }
}
