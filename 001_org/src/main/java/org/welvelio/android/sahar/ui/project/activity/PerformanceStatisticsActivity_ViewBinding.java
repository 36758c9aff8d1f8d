/*
 * Binds the six views of PerformanceStatisticsActivity. The constructor looks up each required id
 * in the source view, checks its type and stores it in the matching activity field. unbind sets
 * all six fields back to null. The binding is built once after the layout is inflated, and a
 * second unbind call throws.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

public class PerformanceStatisticsActivity_ViewBinding<T extends PerformanceStatisticsActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PerformanceStatisticsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the given field description if the id is missing or
        // the view has another type. A layout mismatch therefore surfaces at bind time instead of
        // as a later null pointer.
        target.mImageAvatar =
                Utils.findRequiredViewAsType(source, R.id.activity_performance_statistics_image_avatar, "field 'mImageAvatar'", CircleImageView.class);
        target.mTextName =
                Utils.findRequiredViewAsType(source, R.id.activity_performance_statistics_text_name, "field 'mTextName'", TextView.class);
        target.mTextCompany =
                Utils.findRequiredViewAsType(source, R.id.activity_performance_statistics_text_company, "field 'mTextCompany'", TextView.class);
        target.mSelectTime =
                Utils.findRequiredViewAsType(source, R.id.activity_performance_statistics_select_time, "field 'mSelectTime'", SelectTimeLayout.class);
        target.mTabLayout =
                Utils.findRequiredViewAsType(source, R.id.activity_performance_statistics_tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager =
                Utils.findRequiredViewAsType(source, R.id.activity_performance_statistics_view_pager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the activity from holding on to its views after unbind.
        target.mImageAvatar = null;
        target.mTextName = null;
        target.mTextCompany = null;
        target.mSelectTime = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Clearing target is what makes the next unbind call throw.
        this.target = null;
    }
}
