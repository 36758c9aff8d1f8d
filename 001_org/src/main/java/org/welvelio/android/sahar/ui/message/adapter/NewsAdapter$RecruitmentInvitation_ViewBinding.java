/*
 * Assigns the seven view fields of a RecruitmentInvitation holder from its item view and clears
 * them on unbind. It matches the RecruitmentEmploy binding except that there is no ContentTitle
 * lookup, because this holder has no such field. Each id must exist in the view with the stated
 * class, or the lookup throws with the field name.
 */
package org.welvelio.android.sahar.ui.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class NewsAdapter$RecruitmentInvitation_ViewBinding<T extends NewsAdapter.RecruitmentInvitation>
        implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind relies on this to detect a repeat call.
     */
    protected T target;

    @UiThread
    public NewsAdapter$RecruitmentInvitation_ViewBinding(T target, View source) {
        this.target = target;

        target.vDateTime = Utils.findRequiredViewAsType(source, R.id.DateTime, "field 'vDateTime'",
                CornerTextView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'",
                TextView.class);
        target.vProjectName = Utils.findRequiredViewAsType(source, R.id.ProjectName,
                "field 'vProjectName'", ValueTextView.class);
        // Content is bound as a plain TextView, unlike Time and Address below.
        target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'",
                TextView.class);
        target.vTime = Utils.findRequiredViewAsType(source, R.id.Time, "field 'vTime'",
                ValueTextView.class);
        target.vAddress = Utils.findRequiredViewAsType(source, R.id.Address, "field 'vAddress'",
                ValueTextView.class);
        target.vViewContract = Utils.findRequiredViewAsType(source, R.id.ViewContract,
                "field 'vViewContract'", ValueTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vDateTime = null;
        target.vTitle = null;
        target.vProjectName = null;
        target.vContent = null;
        target.vTime = null;
        target.vAddress = null;
        target.vViewContract = null;

        // Releases the holder so the binding no longer refers to it.
        this.target = null;
    }
}
