/*
 * Connects ReleaseRecruitmentActivity's view fields to the views in its inflated layout and routes
 * clicks on seven of them to the activity's handler methods. The constructor finds each view by
 * id, checks its type and assigns it to the target's field. For each clickable view it also keeps
 * the view in a private field and installs a debouncing listener. unbind reverses this: it nulls
 * the target fields, detaches every listener it installed and drops the target, after which a
 * second call fails.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.DLTextView;

/**
 * T lets the same binding serve the activity or any subclass of it; target stays non-null from
 * construction until unbind.
 */
public class ReleaseRecruitmentActivity_ViewBinding<T extends ReleaseRecruitmentActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these views is kept only so unbind can remove the listener set on it; the matching
     * field on the target is cleared separately.
     */
    private View jobDateView;
    private View salaryModeView;
    private View amtView;
    private View ageView;
    private View projectNameView;
    private View okView;
    private View addView;

    /**
     * Must run on the UI thread after the layout is in place. Every lookup here is required:
     * Utils.findRequiredView throws IllegalStateException naming the field from the description
     * string when an id is absent, and castView throws when the view has a different type.
     */
    @UiThread
    public ReleaseRecruitmentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable binding and holds the found view long enough to cast
        // it, store it and attach its listener.
        View view;
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'", ValueEditText.class);
        target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.JobDate, "field 'vJobDate' and method 'onVJobDateClicked'");
        target.vJobDate = Utils.castView(view, R.id.JobDate, "field 'vJobDate'", ValueTextView.class);
        jobDateView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all such
        // listeners and re-enables it on the next main-thread post, so a quick double tap runs the
        // handler once. The listener captures the final target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVJobDateClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.SalaryMode, "field 'vSalaryMode' and method 'onVSalaryModeClicked'");
        target.vSalaryMode = Utils.castView(view, R.id.SalaryMode, "field 'vSalaryMode'", ValueTextView.class);
        salaryModeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVSalaryModeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.Amt, "field 'vAmt' and method 'onVAmtClicked'");
        target.vAmt = Utils.castView(view, R.id.Amt, "field 'vAmt'", ValueTextView.class);
        amtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVAmtClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.Age, "field 'vAge' and method 'onVAgeClicked'");
        target.vAge = Utils.castView(view, R.id.Age, "field 'vAge'", ValueTextView.class);
        ageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVAgeClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ProjectName, "field 'vProjectName' and method 'onVProjectNameClicked'");
        target.vProjectName = Utils.castView(view, R.id.ProjectName, "field 'vProjectName'", ValueTextView.class);
        projectNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVProjectNameClicked();
            }
        });
        // vList and the text inputs below get no listener, so they have no private view field and
        // only their target field is cleared on unbind.
        target.vList = Utils.findRequiredViewAsType(source, R.id.List, "field 'vList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.Ok, "field 'vOk' and method 'onVOkClicked'");
        target.vOk = Utils.castView(view, R.id.Ok, "field 'vOk'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVOkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.Add, "field 'vAdd' and method 'onVAddClicked'");
        target.vAdd = Utils.castView(view, R.id.Add, "field 'vAdd'", DLTextView.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVAddClicked();
            }
        });
        target.vPhone = Utils.findRequiredViewAsType(source, R.id.Phone, "field 'vPhone'", ValueEditText.class);
        target.vEmail = Utils.findRequiredViewAsType(source, R.id.Email, "field 'vEmail'", ValueEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local and checking it for null makes a second unbind throw instead
        // of dereferencing cleared view fields.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vTitle = null;
        target.vContent = null;
        target.vJobDate = null;
        target.vSalaryMode = null;
        target.vAmt = null;
        target.vAge = null;
        target.vProjectName = null;
        target.vList = null;
        target.vOk = null;
        target.vAdd = null;
        target.vPhone = null;
        target.vEmail = null;

        // The anonymous listeners hold a reference to target; detaching them stops these views
        // from keeping the activity reachable after unbind.
        jobDateView.setOnClickListener(null);
        jobDateView = null;
        salaryModeView.setOnClickListener(null);
        salaryModeView = null;
        amtView.setOnClickListener(null);
        amtView = null;
        ageView.setOnClickListener(null);
        ageView = null;
        projectNameView.setOnClickListener(null);
        projectNameView = null;
        okView.setOnClickListener(null);
        okView = null;
        addView.setOnClickListener(null);
        addView = null;

        // Clearing target last marks this binding as spent, which is what the null check at the
        // top detects.
        this.target = null;
    }
}
