/*
 * Looks up the date, name and remarks text views of a BlackInfoAdapter row, assigns them to its
 * holder and clears them on unbind. The constructor throws if any of the three ids is missing or
 * is not a TextView. After the first unbind, target is null and another call throws
 * IllegalStateException.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class BlackInfoAdapter$ViewHolder_ViewBinding<T extends BlackInfoAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public BlackInfoAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.vDate = Utils.findRequiredViewAsType(source, R.id.Date, "field 'vDate'", TextView.class);
        target.vName = Utils.findRequiredViewAsType(source, R.id.Name, "field 'vName'", TextView.class);
        target.vRemarks = Utils.findRequiredViewAsType(source, R.id.Remarks, "field 'vRemarks'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vDate = null;
        target.vName = null;
        target.vRemarks = null;

        this.target = null;
    }
}
