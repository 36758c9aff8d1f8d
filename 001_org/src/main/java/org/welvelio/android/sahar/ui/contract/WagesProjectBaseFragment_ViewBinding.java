/*
 * Binds WagesProjectBaseFragment's two RecyclerView fields from a root view and nulls them on
 * unbind. Both ids are required, so findRequiredViewAsType throws if either is missing or is not a
 * RecyclerView.
 */
package org.welvelio.android.sahar.ui.contract;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WagesProjectBaseFragment_ViewBinding implements Unbinder {
    private WagesProjectBaseFragment fragment;

    @UiThread
    public WagesProjectBaseFragment_ViewBinding(WagesProjectBaseFragment fragment, View source) {
        this.fragment = fragment;
        fragment.baseRecyclerView = Utils.findRequiredViewAsType(source, R.id.baseRecyclerView, "field 'baseRecyclerView'", RecyclerView.class);
        fragment.warningRecyclerView = Utils.findRequiredViewAsType(source, R.id.warningRecyclerView, "field 'warningRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WagesProjectBaseFragment fragment = this.fragment;
        // Calling unbind twice throws, because the first call already cleared the fragment
        // reference.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        // Nulling the fields after unbind drops the fragment's references to the old view tree.
        fragment.baseRecyclerView = null;
        fragment.warningRecyclerView = null;
    }
}
