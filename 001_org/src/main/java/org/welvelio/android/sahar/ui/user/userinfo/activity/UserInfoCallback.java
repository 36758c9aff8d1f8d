/*
 * Fills UserInfoActivity from the first page of the user info reply. It replaces
 * activity.userInfo, writes name, phone, age, gender, work type and working years into the text
 * views, and loads the avatar and introduction. It also turns non-blank album URLs into photo
 * entries and creates a new ProjectExAdapter over the reply's project list, with a
 * ProjectExClickListener tied to this callback. Because the adapter wraps userInfo's own list,
 * later appends by loadProjectExp and removals by ProjectExDeleteCallback change what is shown.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.velledex.android.basicuse.network.MsgCallback;

import cc.velledex.android.basicuse.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.util.StringUtils;

import org.welvelio.android.sahar.bean.common.MediaModuleBean;
import org.welvelio.android.sahar.bean.user.UserInfoBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.adapter.ProjectExAdapter;

public class UserInfoCallback extends MsgCallback<AppBean<UserInfoBean>> {
    /**
     * Public so ProjectExClickListener and ProjectExDeleteCallback can reach the activity's fields
     * and dialogs.
     */
    public final UserInfoActivity activity;

    public UserInfoCallback(UserInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppBean<UserInfoBean> data) {
        activity.userInfo = data.getData();
        activity.tv_name.setText(activity.userInfo.getReal_name());
        activity.tv_phone.setText(activity.userInfo.getTelephone());
        // Age and working years get unit suffixes, e.g. age 30 shows as "30岁" and 5 working years
        // as "5年".
        activity.tv_age.setText(StringUtils.format("%d岁", activity.userInfo.getAge()));
        activity.tv_sex.setText(activity.userInfo.getGender());
        activity.tv_type_of_work.setText(activity.userInfo.getWorktype_name());
        activity.tv_work_age.setText(StringUtils.format("%d年", activity.userInfo.getWorking_years()));

        ImageLoader.load(activity.getActivity(), activity.civ_avatar, activity.userInfo.getProfile_photo());
        activity.et_context.setText(activity.userInfo.getSelf_introduction());

        List<MediaModuleBean> medias = new ArrayList<>();
        // Blank URLs are skipped here, and addMediaModules also drops empty ones.
        for (int i = 0; i < activity.userInfo.getWork_albums().size(); i++) {
            String url = activity.userInfo.getWork_albums().get(i).getPic_url();
            if (!StringUtils.isBlank(url)) {
                activity.addMediaModules(medias, url);
            }
        }
        activity.mLetters.setPhotoVideosFit(medias);
        // The layout manager and adapter are recreated on every full load, so a reload after
        // goToEdit replaces the old adapter and its listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity.getActivity());
        activity.rv_project_ex.setLayoutManager(layoutManager);
        activity.projectExAdapter = new ProjectExAdapter(activity.getActivity(), activity.userInfo.getProject_exp());
        // The listener holds this callback, which is how it reaches activity.deleteDialog and the
        // API.
        activity.projectExAdapter.setOnItemChildClickListener(new ProjectExClickListener(this));
        activity.rv_project_ex.setAdapter(activity.projectExAdapter);
        activity.dismissLoadingDialog();
    }


}
