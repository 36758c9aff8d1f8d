/*
 * Connects ProjectMapActivity's map field to the inflated layout and clears it again: the
 * one-argument constructor looks the view up in the activity's decor view, and unbind nulls the
 * field, throwing IllegalStateException on a second call.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;

import org.welvelio.android.sahar.R;

public class ProjectMapActivity_ViewBinding implements Unbinder {
    private ProjectMapActivity target;

    @UiThread
    public ProjectMapActivity_ViewBinding(ProjectMapActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProjectMapActivity_ViewBinding(ProjectMapActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if R.id.map is missing or is not a MapView.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
    }
}
