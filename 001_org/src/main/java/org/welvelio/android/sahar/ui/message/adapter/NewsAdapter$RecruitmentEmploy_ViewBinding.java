/*
 * Fills the eight view fields of a RecruitmentEmploy holder from its item view, and nulls them on
 * unbind. Every lookup goes through Utils.findRequiredViewAsType. A layout missing one of the ids,
 * or holding a view of another class there, stops construction with an error naming the field in
 * the quoted string. The binding keeps the holder until unbind, which may run only once.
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

public class NewsAdapter$RecruitmentEmploy_ViewBinding<T extends NewsAdapter.RecruitmentEmploy>
        implements Unbinder {
    protected T target;

    @UiThread
    public NewsAdapter$RecruitmentEmploy_ViewBinding(T target, View source) {
        this.target = target;

        target.vDateTime = Utils.findRequiredViewAsType(source, R.id.DateTime, "field 'vDateTime'",
                CornerTextView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'",
                TextView.class);
        // ProjectName, Time, Address and ViewContract are looked up as ValueTextView, so the
        // layout must use that class for these ids.
        target.vProjectName = Utils.findRequiredViewAsType(source, R.id.ProjectName,
                "field 'vProjectName'", ValueTextView.class);
        target.vContentTitle = Utils.findRequiredViewAsType(source, R.id.ContentTitle,
                "field 'vContentTitle'", TextView.class);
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
        // A null target means unbind already ran, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vDateTime = null;
        target.vTitle = null;
        target.vProjectName = null;
        target.vContentTitle = null;
        target.vContent = null;
        target.vTime = null;
        target.vAddress = null;
        target.vViewContract = null;

        // Dropping the holder makes the next unbind call fail at the check above.
        this.target = null;
    }
}
