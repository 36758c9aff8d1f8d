/*
 * Connects WagesProjectBaoZhengFragment's six annotated fields to views found under a root view
 * and clears them again on unbind. The constructor looks up each id and casts it to the field's
 * type, and unbind takes the held fragment, forgets it, then nulls every bound field.
 */
package org.welvelio.android.sahar.ui.contract;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class WagesProjectBaoZhengFragment_ViewBinding implements Unbinder {
    private WagesProjectBaoZhengFragment fragment;

    @UiThread
    public WagesProjectBaoZhengFragment_ViewBinding(WagesProjectBaoZhengFragment fragment, View source) {
        this.fragment = fragment;
        // Each lookup is required: ButterKnife's findRequiredViewAsType throws if the id is absent
        // from source or the view is not of the given class, naming the field in the message.
        fragment.baseRecyclerView = Utils.findRequiredViewAsType(source, R.id.baseRecyclerView, "field 'baseRecyclerView'", RecyclerView.class);
        fragment.bottomRecycleView = Utils.findRequiredViewAsType(source, R.id.bottomRecyclerView, "field 'bottomRecycleView'", RecyclerView.class);
        fragment.image_rv = Utils.findRequiredViewAsType(source, R.id.image_rv, "field 'image_rv'", RecyclerView.class);
        fragment.coco_image_null = Utils.findRequiredViewAsType(source, R.id.coco_image_null, "field 'coco_image_null'", TextView.class);

        fragment.coco_null = Utils.findRequiredViewAsType(source, R.id.coco_null, "field 'coco_null'", LinearLayout.class);
        fragment.info_ns = Utils.findRequiredViewAsType(source, R.id.info_ns, "field 'info_ns'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WagesProjectBaoZhengFragment fragment = this.fragment;
        // A second unbind finds fragment already null and throws instead of silently doing
        // nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.baseRecyclerView = null;
        fragment.bottomRecycleView = null;
        fragment.image_rv = null;
        fragment.coco_image_null = null;
        fragment.coco_null = null;
        fragment.info_ns = null;
    }
}
