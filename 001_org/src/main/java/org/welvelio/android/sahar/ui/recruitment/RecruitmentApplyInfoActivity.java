package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.PhoneUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.CornerTextView;
import cc.velledex.android.basicuse.widget.FlowLayout;

import org.welvelio.android.sahar.bean.recruitment.RecruitmentApplyInfoBean;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.recruitment.adapter.BlackInfoAdapter;
import org.welvelio.android.sahar.ui.recruitment.adapter.ResumeInfoAdapter;

/**
 * 应征人员(或人才)的信息：简历、不良记录；发面试邀请、录用通知，或淘汰。
 */
public class RecruitmentApplyInfoActivity extends TitleActivity {

    /** 来自人才列表 */
    public static final int FROM_SEEKERS = 1;
    /** 来自应征列表 */
    public static final int FROM_APPLY = 2;

    /**
     * @param applyId 应征记录id(人才列表为null)
     * @param from    {@link #FROM_SEEKERS} 或 {@link #FROM_APPLY}
     * @param status  应征状态(人才列表为-1)，见 RecruitmentApplyListActivity
     */
    public static void start(Context context, String applyId, String lid, String uid, int from, int status) {
        Intent intent = new Intent(context, RecruitmentApplyInfoActivity.class)
                .putExtra("id", applyId).putExtra("lid", lid).putExtra("uid", uid)
                .putExtra("from", from).putExtra("status", status);
        ((Activity) context).startActivityForResult(intent, 12600);
    }

    @BindView(R.id.Avatar) CircleImageView vAvatar;
    @BindView(R.id.RealName) TextView vRealName;
    @BindView(R.id.GenderAndAge) TextView vGenderAndAge;
    @BindView(R.id.Phone) TextView vPhone;
    @BindView(R.id.State) CornerTextView vState;
    @BindView(R.id.WorkTypeLayout) FlowLayout vWorkTypeLayout;
    @BindView(R.id.BlackInfo) RecyclerView vBlackInfo;
    @BindView(R.id.ResumeInfo) RecyclerView vResumeInfo;
    @BindView(R.id.Invitation) TextView vInvitation;
    @BindView(R.id.Employ) TextView vEmploy;
    @BindView(R.id.Eliminate) TextView vEliminate;
    @BindView(R.id.Close) TextView vClose;

    private String applyId, lid, uid;
    private RecruitmentApplyInfoBean info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__apply_info;
    }

    @Override
    protected void initView() {
        setTitle("人员信息");
        applyId = getStringExtra("id");
        lid = getStringExtra("lid");
        uid = getStringExtra("uid");
        int status = getIntExtra("status", -1);
        vState.setText(status == RecruitmentApplyListActivity.STATUS_INTERVIEW ? "已邀请面试"
                : status == RecruitmentApplyListActivity.STATUS_EMPLOY ? "已录用"
                : status == RecruitmentApplyListActivity.STATUS_ELIMINATE ? "已淘汰" : "");
        vState.setVisibility(status > 0 ? View.VISIBLE : View.GONE);
        // 淘汰只对应征记录，已录用或已淘汰的不再处理
        boolean open = status != RecruitmentApplyListActivity.STATUS_EMPLOY && status != RecruitmentApplyListActivity.STATUS_ELIMINATE;
        vEliminate.setVisibility(applyId != null && open ? View.VISIBLE : View.GONE);
        vInvitation.setVisibility(open ? View.VISIBLE : View.GONE);
        vEmploy.setVisibility(open ? View.VISIBLE : View.GONE);
        vBlackInfo.setLayoutManager(new LinearLayoutManager(this));
        vResumeInfo.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        getApi(PlayRecordApi.class).getApplyInfo(lid, uid).enqueue(new MsgCallback<AppBean<RecruitmentApplyInfoBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<RecruitmentApplyInfoBean> bean) {
                bindInfo(bean.getData());
            }
        });
    }

    private void bindInfo(RecruitmentApplyInfoBean data) {
        if (data == null) {
            return;
        }
        info = data;
        ImageLoader.loadAvatar(getContext(), vAvatar, data.getUser_photo());
        vRealName.setText(data.getReal_name());
        vGenderAndAge.setText(StringUtils.format("%s %d岁", data.getGender(), data.getAge()));
        vPhone.setText(data.getMobilephone());
        vWorkTypeLayout.removeAllViews();
        if (data.getWorktype_names() != null) {
            for (String name : data.getWorktype_names()) {
                CornerTextView tag = new CornerTextView(getContext(), null);
                tag.setText(name);
                tag.setPadding(16, 4, 16, 4);
                vWorkTypeLayout.addView(tag);
            }
        }
        vBlackInfo.setAdapter(new BlackInfoAdapter(getContext(), data.getLabourerBlackInfo()));
        vResumeInfo.setAdapter(new ResumeInfoAdapter(getContext(), data.getLabourerResumeInfo()));
    }

    private String workTypeName() {
        return info == null || info.getWorktype_names() == null || info.getWorktype_names().isEmpty() ? null : info.getWorktype_names().get(0);
    }

    @OnClick(R.id.Phone)
    public void onVPhoneClicked() {
        PhoneUtils.dial(getContext(), vPhone.getText().toString());
    }

    @OnClick(R.id.Invitation)
    public void onVInvitationClicked() {
        sendNotice(2);
    }

    @OnClick(R.id.Employ)
    public void onVEmployClicked() {
        sendNotice(3);
    }

    /** 面试邀请(2)或录用通知(3) */
    private void sendNotice(int type) {
        if (info == null) return;
        InvitationOrEmployActivity.start(getContext(), type, lid, uid, info.getReal_name(), info.getUser_photo(),
                vGenderAndAge.getText().toString(), info.getMobilephone(), workTypeName());
        setResult(RESULT_OK);
    }

    @OnClick(R.id.Eliminate)
    public void onVEliminateClicked() {
        getApi(PlayRecordApi.class).eliminate(applyId).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Boolean> bean) {
                showToast("已淘汰");
                setResult(RESULT_OK);
                closePage();
            }
        });
    }

    @OnClick(R.id.Close)
    public void onVCloseClicked() {
        closePage();
    }
}
