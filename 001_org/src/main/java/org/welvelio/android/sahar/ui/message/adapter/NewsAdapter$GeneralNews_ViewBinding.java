/*
 * Binds the four views of a GeneralNews holder from its item view and clears them again. The
 * constructor looks up each view by id with ButterKnife's Utils, which throws if the id is absent
 * or the view has another class. unbind undoes exactly those assignments and may run only once.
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

public class NewsAdapter$GeneralNews_ViewBinding<T extends NewsAdapter.GeneralNews>
        implements Unbinder {
    /**
     * Holder whose fields are filled by the constructor. unbind sets it to null, which marks this
     * binding as cleared.
     */
    protected T target;

    @UiThread
    public NewsAdapter$GeneralNews_ViewBinding(T target, View source) {
        this.target = target;

        target.vDateTime = Utils.findRequiredViewAsType(source, R.id.DateTime, "field 'vDateTime'",
                CornerTextView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'",
                TextView.class);
        target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'",
                TextView.class);
        target.vViewDetails = Utils.findRequiredViewAsType(source, R.id.ViewDetails,
                "field 'vViewDetails'", ValueTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vDateTime = null;
        target.vTitle = null;
        target.vContent = null;
        target.vViewDetails = null;

        this.target = null;
    }
}
