/*
 * Binds and releases the views of BodySecondTestActivity. The constructor finds each of the 14
 * view fields in the source view by id and casts it to the field's type. It fails with an
 * exception naming the field when a view is missing or of another type. unbind sets all of them
 * back to null and drops the target, after which the activity's view fields must not be used.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class BodySecondTestActivity_ViewBinding<T extends BodySecondTestActivity> implements Unbinder {
    /**
     * Kept so unbind knows which activity's fields to clear.
     */
    protected T target;

    /**
     * Runs on the main thread, as the annotation requires, because it reads the view tree.
     */
    @UiThread
    public BodySecondTestActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, so the layout must contain all 14 ids with matching view
        // classes. The first lookup that fails ends binding and leaves the later fields unset.
        target.Title = Utils.findRequiredViewAsType(source, R.id.Title, "field 'Title'", TextView.class);
        target.Phone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'Phone'", EditText.class);
        target.bodySafeLeft = Utils.findRequiredViewAsType(source, R.id.body_safe_left, "field 'bodySafeLeft'", RadioButton.class);
        target.bodySafeRight = Utils.findRequiredViewAsType(source, R.id.body_safe_right, "field 'bodySafeRight'", RadioButton.class);
        target.realnameGroup = Utils.findRequiredViewAsType(source, R.id.realname_group, "field 'realnameGroup'", RadioGroup.class);
        target.relativeSafeLeft = Utils.findRequiredViewAsType(source, R.id.relative_safe_left, "field 'relativeSafeLeft'", RadioButton.class);
        target.relativeSafeRight = Utils.findRequiredViewAsType(source, R.id.relative_safe_right, "field 'relativeSafeRight'", RadioButton.class);
        target.relativeGroup = Utils.findRequiredViewAsType(source, R.id.relative_group, "field 'relativeGroup'", RadioGroup.class);
        target.workFriendSafeLeft = Utils.findRequiredViewAsType(source, R.id.work_friend_safe_left, "field 'workFriendSafeLeft'", RadioButton.class);
        target.workFriendSafeRight = Utils.findRequiredViewAsType(source, R.id.work_friend_safe_right, "field 'workFriendSafeRight'", RadioButton.class);
        target.workFriendGroup = Utils.findRequiredViewAsType(source, R.id.work_friend_group, "field 'workFriendGroup'", RadioGroup.class);
        target.workFriendProjectRv = Utils.findRequiredViewAsType(source, R.id.work_friend_project_rv, "field 'workFriendProjectRv'", RecyclerView.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", Button.class);
        target.projectLin = Utils.findRequiredViewAsType(source, R.id.project_lin, "field 'projectLin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.Title = null;
        target.Phone = null;
        target.bodySafeLeft = null;
        target.bodySafeRight = null;
        target.realnameGroup = null;
        target.relativeSafeLeft = null;
        target.relativeSafeRight = null;
        target.relativeGroup = null;
        target.workFriendSafeLeft = null;
        target.workFriendSafeRight = null;
        target.workFriendGroup = null;
        target.workFriendProjectRv = null;
        target.send = null;
        target.projectLin = null;

        // Dropping the reference marks this binding as released and stops it from holding on to
        // the activity.
        this.target = null;
    }
}
