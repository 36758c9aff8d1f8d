/*
 * Fills the four view fields of an ApplySeekersListAdapter row holder from the row's view and
 * clears them again on unbind. Every lookup is required, so the constructor fails if the row
 * layout lacks any of these ids or holds a view of another type there. No listeners are involved.
 */
package org.welvelio.android.sahar.ui.recruitment.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import org.welvelio.android.sahar.R;

public class ApplySeekersListAdapter$ViewHolder_ViewBinding<T extends ApplySeekersListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ApplySeekersListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.vAvatar = Utils.findRequiredViewAsType(source, R.id.Avatar, "field 'vAvatar'", CircleImageView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", TextView.class);
        target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", TextView.class);
        target.vState = Utils.findRequiredViewAsType(source, R.id.State, "field 'vState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vAvatar = null;
        target.vTitle = null;
        target.vContent = null;
        target.vState = null;

        // Nulling target is what makes a second unbind fail its check.
        this.target = null;
    }
}
