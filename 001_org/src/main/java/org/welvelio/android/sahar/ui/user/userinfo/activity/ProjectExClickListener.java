/*
 * Handles taps and long presses on the project-experience rows of the user info list. A tap opens
 * AddProjectExActivity in edit mode for the row's pex_id. A long press shows the activity's shared
 * delete dialog, and its confirm button sends a delete request whose ProjectExDeleteCallback later
 * removes the row. All state is reached through the UserInfoCallback passed in, so the activity's
 * deleteDialog must already be built, as initView does, before any long press.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;

import cc.velledex.android.module.recyclerview.OnItemChildClickListener;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.UserInfoBean;

import org.welvelio.android.sahar.network.api.UserApi;

public class ProjectExClickListener implements OnItemChildClickListener<UserInfoBean.ProjectExp> {


    /**
     * Public so ProjectExDeleteCallback can reach the activity through listener.callback.activity.
     */
    public final UserInfoCallback callback;

    public ProjectExClickListener(UserInfoCallback callback) {
        this.callback = callback;

    }

    @Override
    public boolean onItemChildLongClick(View itemView, int position, UserInfoBean.ProjectExp data, int viewType, View childView, long childItemId) {
        return false;
    }

    @Override
    public void onItemClick(View itemView, int position, UserInfoBean.ProjectExp data, int viewType) {
        // true selects edit mode, and the row's pex_id tells the editor which entry to open.
        AddProjectExActivity.start(this.callback.activity.getActivity(), true, data.getPex_id());
    }

    @Override
    public void onItemChildClick(View itemView, int position, UserInfoBean.ProjectExp data, int viewType, View childView, long childItemId) {

    }

    /**
     * 删除项目经验
     *
     * @return false
     */
    @Override
    public boolean onItemLongClick(View itemView, int position, UserInfoBean.ProjectExp data, int viewType) {
        // One deleteDialog instance serves every row, so it is reset and reconfigured on each long
        // press. The confirm lambda captures this row's data and position.
        callback.activity.deleteDialog.reset().setTitle("提示").setMessage("确认删除该项目经验吗？")
                .setNegativeButton("取消", R.color.dialog_cancel, this::cancelDelete)
                .setPositiveButton("确认", R.color.my_blue, view -> this.deleteProjectEx(data, position, view)).show();
        return false;
    }

    private void cancelDelete(View view) {
        callback.activity.deleteDialog.dismiss();
    }

    /**
     * The position captured at long-press time becomes the index to remove once the server
     * replies; the local list is not changed before then.
     */
    private void deleteProjectEx(UserInfoBean.ProjectExp data, int position, View view) {
        // Dismissed again in ProjectExDeleteCallback.onSuccess.
        callback.activity.showLoadingDialog();
        callback.activity.getApi(UserApi.class).deleteProjectExp(data.getPex_id())
                .enqueue(new ProjectExDeleteCallback(this, callback.activity.getActivity(), position));
    }


}
