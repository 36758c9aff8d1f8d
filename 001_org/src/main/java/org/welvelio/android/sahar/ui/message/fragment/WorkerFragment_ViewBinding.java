/*
 * Connects WorkerFragment's fields to views found by id in a layout, and wires twelve clickable
 * views to the fragment's click methods. Four of them, change_icon, project_address_click,
 * click_check and tongji_tv, are stored in a field and also given a listener. The eight worker_
 * views get a listener only and have no field in the fragment. Each clickable view is also kept in
 * a private field here, so unbind can detach its listener after the target's fields are nulled.
 * unbind may run only once; a second call throws.
 */
package org.welvelio.android.sahar.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.videoenabledwebview.VideoEnabledWebView;

import org.welvelio.android.sahar.R;

public class WorkerFragment_ViewBinding<T extends WorkerFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared last in unbind. unbind treats a null target as already
     * unbound.
     */
    protected T target;

    /**
     * This field and the eleven below each hold one view that received a click listener. They are
     * set in the constructor and cleared in unbind.
     */
    private View viewChangeIcon;

    private View viewProjectAddressClick;

    private View viewClickCheck;

    private View viewTongjiTv;

    private View viewWorkerMoney;

    private View viewWorkerShigong;

    private View viewWorkerKaoqin;

    private View viewWorkerProject;

    private View viewWorkerTeam;

    private View viewWorkerChuantou;

    private View viewWorkerEdu;

    private View viewWorkerKaozheng;

    @UiThread
    public WorkerFragment_ViewBinding(T target, View source) {

        // The listeners below capture the constructor's target parameter, not this field. They
        // therefore keep calling the fragment until unbind removes them.
        this.target = target;

        target.project_name = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'project_name'", TextView.class);
        View view;
        // Assigning view inside the call lets a single lookup fill the typed field and also
        // receive the listener. The error text names both the field and onClickChange.
        target.change_icon = Utils.castView(view = Utils.findRequiredView(source, R.id.change_icon, "field 'change_icon' and method 'onClickChange'"),
                R.id.change_icon, "field 'change_icon'", ImageView.class);
        viewChangeIcon = view;
        // Clicks on change_icon reach onClickChange through a debouncing listener, which ignores
        // rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChange();
            }
        });
        target.empty_lin = Utils.findRequiredViewAsType(source, R.id.empty_lin, "field 'empty_lin'", LinearLayout.class);
        target.info_lin = Utils.findRequiredViewAsType(source, R.id.info_lin, "field 'info_lin'", LinearLayout.class);
        // info_nv must be a NestedScrollView in the layout, or the typed lookup fails.
        target.info_nv = Utils.findRequiredViewAsType(source, R.id.info_nv, "field 'info_nv'", NestedScrollView.class);
        target.project_address = Utils.findRequiredViewAsType(source, R.id.project_address, "field 'project_address'", TextView.class);
        target.team_name = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'team_name'", TextView.class);
        target.work_type = Utils.findRequiredViewAsType(source, R.id.work_type, "field 'work_type'", TextView.class);
        target.person_icon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'person_icon'", ImageView.class);
        target.now_status = Utils.findRequiredViewAsType(source, R.id.now_status, "field 'now_status'", TextView.class);
        target.in_icon = Utils.findRequiredViewAsType(source, R.id.in_icon, "field 'in_icon'", ImageView.class);
        target.out_icon = Utils.findRequiredViewAsType(source, R.id.out_icon, "field 'out_icon'", ImageView.class);
        target.now_time = Utils.findRequiredViewAsType(source, R.id.now_time, "field 'now_time'", TextView.class);
        target.in_title = Utils.findRequiredViewAsType(source, R.id.in_title, "field 'in_title'", TextView.class);
        target.out_title = Utils.findRequiredViewAsType(source, R.id.out_title, "field 'out_title'", TextView.class);
        target.in_content = Utils.findRequiredViewAsType(source, R.id.in_content, "field 'in_content'", TextView.class);
        target.out_content = Utils.findRequiredViewAsType(source, R.id.out_content, "field 'out_content'", TextView.class);
        // project_address_click is typed as a TextView. Its clicks go to onClickAddress.
        target.project_address_click = Utils.castView(view = Utils.findRequiredView(source, R.id.project_address_click, "field 'project_address_click' and method 'onClickAddress'"),
                R.id.project_address_click, "field 'project_address_click'", TextView.class);
        viewProjectAddressClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAddress();
            }
        });
        // click_check is an ImageView whose clicks go to onClickCheck.
        target.click_check = Utils.castView(view = Utils.findRequiredView(source, R.id.click_check, "field 'click_check' and method 'onClickCheck'"),
                R.id.click_check, "field 'click_check'", ImageView.class);
        viewClickCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCheck();
            }
        });
        // empty_view is bound as a plain View with no type check, unlike the typed bindings around
        // it.
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.check_worker_lin = Utils.findRequiredViewAsType(source, R.id.check_worker_lin, "field 'check_worker_lin'", LinearLayout.class);
        // tongji_tv is both a field and a click target for onClickTongji.
        target.tongji_tv = Utils.castView(view = Utils.findRequiredView(source, R.id.tongji_tv, "field 'tongji_tv' and method 'onClickTongji'"),
                R.id.tongji_tv, "field 'tongji_tv'", TextView.class);
        viewTongjiTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTongji();
            }
        });
        target.bottom_txt = Utils.findRequiredViewAsType(source, R.id.bottom_txt, "field 'bottom_txt'", TextView.class);
        target.bottom_iv = Utils.findRequiredViewAsType(source, R.id.bottom_iv, "field 'bottom_iv'", ImageView.class);
        // webView must be a VideoEnabledWebView or a subclass in the layout, or the cast fails
        // here.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", VideoEnabledWebView.class);
        // From here to the end of the constructor, views are bound only for their listeners. The
        // error text names just the method, and the view stays reachable only through
        // viewWorkerMoney and its siblings.
        view = Utils.findRequiredView(source, R.id.worker_money, "method 'onClickMoney'");
        viewWorkerMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMoney();
            }
        });
        // The method name must match the fragment's exactly, including onClickShiGOong, so
        // renaming any click method there means changing the call here too.
        view = Utils.findRequiredView(source, R.id.worker_shigong, "method 'onClickShiGOong'");
        viewWorkerShigong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShiGOong();
            }
        });
        view = Utils.findRequiredView(source, R.id.worker_kaoqin, "method 'onClickKaoQin'");
        viewWorkerKaoqin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKaoQin();
            }
        });
        view = Utils.findRequiredView(source, R.id.worker_project, "method 'onClickProject'");
        viewWorkerProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProject();
            }
        });
        view = Utils.findRequiredView(source, R.id.worker_team, "method 'onClickTeam'");
        viewWorkerTeam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTeam();
            }
        });
        view = Utils.findRequiredView(source, R.id.worker_chuantou, "method 'onClickChuanTou'");
        viewWorkerChuantou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChuanTou();
            }
        });
        view = Utils.findRequiredView(source, R.id.worker_edu, "method 'onClickEdu'");
        viewWorkerEdu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEdu();
            }
        });
        // worker_kaozheng is the last lookup. A missing id for any of the eight worker_ views
        // stops binding partway, after the earlier listeners are already set.
        view = Utils.findRequiredView(source, R.id.worker_kaozheng, "method 'onClickKaoZheng'");
        viewWorkerKaozheng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKaoZheng();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field the constructor set is nulled here, 25 in all, so a field added to the
        // constructor needs a matching line here.
        target.project_name = null;
        target.change_icon = null;
        target.empty_lin = null;
        target.info_lin = null;
        target.info_nv = null;
        target.project_address = null;
        target.team_name = null;
        target.work_type = null;
        target.person_icon = null;
        target.now_status = null;
        target.in_icon = null;
        target.out_icon = null;
        target.now_time = null;
        target.in_title = null;
        target.out_title = null;
        target.in_content = null;
        target.out_content = null;
        target.project_address_click = null;
        target.click_check = null;
        target.empty_view = null;
        target.check_worker_lin = null;
        target.tongji_tv = null;
        target.bottom_txt = null;
        target.bottom_iv = null;
        target.webView = null;

        // Listeners are detached through the private copies, which still hold the views after the
        // fields above were nulled. The eight worker_ views can only be reached this way.
        viewChangeIcon.setOnClickListener(null);
        viewChangeIcon = null;
        viewProjectAddressClick.setOnClickListener(null);
        viewProjectAddressClick = null;
        viewClickCheck.setOnClickListener(null);
        viewClickCheck = null;
        viewTongjiTv.setOnClickListener(null);
        viewTongjiTv = null;
        viewWorkerMoney.setOnClickListener(null);
        viewWorkerMoney = null;
        viewWorkerShigong.setOnClickListener(null);
        viewWorkerShigong = null;
        viewWorkerKaoqin.setOnClickListener(null);
        viewWorkerKaoqin = null;
        viewWorkerProject.setOnClickListener(null);
        viewWorkerProject = null;
        viewWorkerTeam.setOnClickListener(null);
        viewWorkerTeam = null;
        viewWorkerChuantou.setOnClickListener(null);
        viewWorkerChuantou = null;
        viewWorkerEdu.setOnClickListener(null);
        viewWorkerEdu = null;
        viewWorkerKaozheng.setOnClickListener(null);
        viewWorkerKaozheng = null;

        // Clearing the target last is what makes any later unbind call throw.
        this.target = null;
    }
}
