/*
 * Assigns TitleActionView's title and subtitle fields from a source view and later clears them;
 * ButterKnife.bind finds this class by the target's class name plus _ViewBinding.
 */
package cc.velledex.android.basicuse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.R;

public class TitleActionView_ViewBinding implements Unbinder {
    private TitleActionView target;

    @UiThread
    public TitleActionView_ViewBinding(TitleActionView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing in source or the view is not a TextView; the
        // quoted field name appears in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.activity_action_bar_title, "field 'mTitle'", TextView.class);
        target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.activity_action_bar_subtitle, "field 'mSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleActionView target = this.target;
        // A second unbind throws, because the first sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mSubtitle = null;
    }
}
