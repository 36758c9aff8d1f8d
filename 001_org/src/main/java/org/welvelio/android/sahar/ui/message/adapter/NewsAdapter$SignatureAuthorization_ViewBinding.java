/*
 * Binds a SignatureAuthorization holder's date, title, content and Go views by id, and clears them
 * in unbind, which may be called only once. A missing or wrongly typed view makes the constructor
 * throw, with the quoted field name in the error.
 */
package org.welvelio.android.sahar.ui.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CornerTextView;

import org.welvelio.android.sahar.R;

public class NewsAdapter$SignatureAuthorization_ViewBinding<T extends NewsAdapter.SignatureAuthorization>
        implements Unbinder {
    protected T target;

    @UiThread
    public NewsAdapter$SignatureAuthorization_ViewBinding(T target, View source) {
        this.target = target;

        target.vDateTime = Utils.findRequiredViewAsType(source, R.id.DateTime, "field 'vDateTime'",
                CornerTextView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.Title, "field 'vTitle'",
                TextView.class);
        target.vContent = Utils.findRequiredViewAsType(source, R.id.Content, "field 'vContent'",
                TextView.class);
        // Go is a plain TextView here. The adapter toggles its visibility and passes it as the
        // click view.
        target.vGo = Utils.findRequiredViewAsType(source, R.id.Go, "field 'vGo'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would find target already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vDateTime = null;
        target.vTitle = null;
        target.vContent = null;
        target.vGo = null;

        this.target = null;
    }
}
