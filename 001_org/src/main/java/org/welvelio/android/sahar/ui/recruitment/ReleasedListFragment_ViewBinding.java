/*
 * Binds ReleasedListFragment's status tab strip and date field to its layout and sends taps on the
 * date field to onVDateTimeClicked through a debouncing listener. The constructor fills both
 * fragment fields and keeps the date view so that unbind can detach its listener, clear both
 * fields and release the fragment. Calling unbind twice throws IllegalStateException.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class ReleasedListFragment_ViewBinding<T extends ReleasedListFragment> implements Unbinder {
    protected T target;

    private View dateTimeView;

    @UiThread
    public ReleasedListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.vClassify = Utils.findRequiredViewAsType(source, R.id.Classify, "field 'vClassify'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.DateTime, "field 'vDateTime' and method 'onVDateTimeClicked'");
        target.vDateTime = Utils.castView(view, R.id.DateTime, "field 'vDateTime'", TextView.class);
        dateTimeView = view;
        // The listener captures target, so unbind must detach it to release the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVDateTimeClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vClassify = null;
        target.vDateTime = null;

        dateTimeView.setOnClickListener(null);
        dateTimeView = null;

        this.target = null;
    }
}
