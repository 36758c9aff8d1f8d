/*
 * Connects SecondMessageDetailFragment's annotated fields to views found by id in an inflated
 * layout. It also wires the health and warning rows to the fragment's healthy and warning methods
 * through debounced click listeners. The constructor does every lookup up front. unbind reverses
 * this by nulling the fields, removing both click listeners, and dropping the target, after which
 * a second unbind throws.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;

public class SecondMessageDetailFragment_ViewBinding<T extends SecondMessageDetailFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind. A null target is how unbind detects
     * that it has already run.
     */
    protected T target;

    /**
     * Kept apart from the fragment's own field so that unbind can still remove this view's
     * listener after moneyHealthyLin has been nulled. viewContractWarningLin does the same for the
     * warning row.
     */
    private View viewMoneyHealthyLin;

    private View viewContractWarningLin;

    @UiThread
    public SecondMessageDetailFragment_ViewBinding(T target, View source) {

        this.target = target;

        // Each lookup requires the id to exist in source, so a layout missing any of these views
        // fails here rather than later inside the fragment.
        target.healthy_view = Utils.findRequiredView(source, R.id.healthy_view, "field 'healthy_view'");
        target.wear_view = Utils.findRequiredView(source, R.id.wear_view, "field 'wear_view'");
        target.healthyTitle = Utils.findRequiredViewAsType(source, R.id.healthy_title, "field 'healthyTitle'", TextView.class);
        target.healthyTime = Utils.findRequiredViewAsType(source, R.id.healthy_time, "field 'healthyTime'", TextView.class);
        target.healthyNumber = Utils.findRequiredViewAsType(source, R.id.healthy_number, "field 'healthyNumber'", TextView.class);
        View view;
        // One lookup serves two uses: the view is cast to LinearLayout for the field and also kept
        // for the listener. The error text names both the field and healthy, so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.money_healthy_lin, "field 'moneyHealthyLin' and method 'healthy'");
        target.moneyHealthyLin = Utils.castView(view, R.id.money_healthy_lin, "field 'moneyHealthyLin'", LinearLayout.class);
        viewMoneyHealthyLin = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap opens the health
        // list once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.healthy();
            }
        });

        target.warningTitle = Utils.findRequiredViewAsType(source, R.id.warning_title, "field 'warningTitle'", TextView.class);
        target.warningTime = Utils.findRequiredViewAsType(source, R.id.warning_time, "field 'warningTime'", TextView.class);
        target.warningNumber = Utils.findRequiredViewAsType(source, R.id.warning_number, "field 'warningNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.contract_warning_lin, "field 'contractWarningLin' and method 'warning'");
        target.contractWarningLin = Utils.castView(view, R.id.contract_warning_lin, "field 'contractWarningLin'", LinearLayout.class);
        viewContractWarningLin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.warning();
            }
        });

        // SwipeRefreshLayout is both the field's name and its type. The class literal here refers
        // to the widget type.
        target.SwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeRefreshLayout, "field 'SwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.RecycleView, "field 'recyclerView'", RecyclerView.class);
        target.right_all = Utils.findRequiredViewAsType(source, R.id.right_all, "field 'right_all'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.healthy_view = null;
        target.wear_view = null;
        target.healthyTitle = null;
        target.healthyTime = null;
        target.healthyNumber = null;
        target.moneyHealthyLin = null;
        target.warningTitle = null;
        target.warningTime = null;
        target.warningNumber = null;
        target.contractWarningLin = null;
        target.SwipeRefreshLayout = null;
        target.recyclerView = null;
        target.right_all = null;

        // Listeners are removed through the private copies, because the matching fields on the
        // target were already nulled above.
        viewMoneyHealthyLin.setOnClickListener(null);
        viewMoneyHealthyLin = null;
        viewContractWarningLin.setOnClickListener(null);
        viewContractWarningLin = null;

        this.target = null;
    }
}
