/*
 * Completes a project-experience delete. On a successful reply it removes the entry at the stored
 * index from the activity's userInfo list, refreshes the adapter, hides the loading dialog and
 * toasts the server message.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;

import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.network.bean.AppBean;

public class ProjectExDeleteCallback extends MsgCallback<AppBean<String>> {

    public final ProjectExClickListener listener;
    /**
     * Position in userInfo.getProject_exp() of the row that was long-pressed.
     */
    public final int index;

    public ProjectExDeleteCallback(ProjectExClickListener listener, Context context, int index) {
        super(context);
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onSuccess(AppBean<String> data) {
        listener.callback.activity.userInfo.getProject_exp().remove(index);
        listener.callback.activity.projectExAdapter.notifyDataSetChanged();
        listener.callback.activity.dismissLoadingDialog();
        listener.callback.activity.showToast(data.getMsg());
    }
}
