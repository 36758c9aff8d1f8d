/*
 * Connects UserInfoActivity's annotated fields and click handlers to views in its layout, using
 * ButterKnife. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each required view by id, failing with the field or method name in the message if a
 * view is missing or has the wrong type, and attaches debouncing click listeners that call
 * addProjectEx and goToEdit. unbind nulls the same fields, detaches both listeners and may be
 * called only once.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.PhotosLayout2;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null means the bindings are already released.
     */
    public UserInfoActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    public View addProjectExView;
    public View goToEditView;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // Uses the decor view as the search root, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted text
        // names the field in that error.
        target.mLetters = Utils.findRequiredViewAsType(source, R.id.Letters, "field 'mLetters'", PhotosLayout2.class);
        target.et_context = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'et_context'", EditText.class);
        target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
        target.civ_avatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civ_avatar'", CircleImageView.class);
        target.tv_type_of_work = Utils.findRequiredViewAsType(source, R.id.tv_type_of_work, "field 'tv_type_of_work'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
        target.tv_work_age = Utils.findRequiredViewAsType(source, R.id.tv_work_age, "field 'tv_work_age'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);

        target.rv_project_ex = Utils.findRequiredViewAsType(source, R.id.rv_project_ex, "field 'rv_project_ex'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        addProjectExView = Utils.findRequiredView(source, R.id.tv_add_project_ex, "method 'addProjectEx'");
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a fast double
        // tap calls addProjectEx once.
        addProjectExView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addProjectEx();
            }
        });
        goToEditView = Utils.findRequiredView(source, R.id.info_card, "method 'goToEdit'");
        goToEditView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind fails here instead of touching fields that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so the check above catches any later call.
        this.target = null;

        target.mLetters = null;
        target.et_context = null;
        target.tv_length = null;
        target.civ_avatar = null;
        target.tv_type_of_work = null;
        target.tv_sex = null;
        target.tv_age = null;
        target.tv_work_age = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.rv_project_ex = null;
        target.smartRefreshLayout = null;
        // Listeners are removed before the references are dropped, so the views no longer point
        // back to the activity.
        addProjectExView.setOnClickListener(null);
        addProjectExView = null;
        goToEditView.setOnClickListener(null);
        goToEditView = null;
    }
}
