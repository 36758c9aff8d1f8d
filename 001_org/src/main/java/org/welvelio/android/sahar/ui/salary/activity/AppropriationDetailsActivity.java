/*
 * Shows one appropriation record fetched by id and lets the user approve or reject it. start
 * checks the role before opening the screen and passes the id as an extra. initView sets up the
 * approver list and reads that id, then initData calls loadDetails, which fills the views through
 * showDetails. Ok and Cancel open a text-entry screen under request codes 11003 and 11002;
 * onActivityResult sends the entered text to approve or reject and reloads afterwards. auditList
 * is handed to the adapter once and refilled in place by showDetails.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.util.SpanUtils;
import cc.velledex.android.basicuse.util.TimeUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.CompanInfoBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.adapter.CompanyWfAuditAdapter;
import org.welvelio.android.sahar.ui.base.activity.CommonEditTextActivity;

import retrofit2.Call;

/**
 * 拔款明细
 */
public class AppropriationDetailsActivity extends TitleActivity {

    @BindView(R.id.Name)
    TextView mName;
    @BindView(R.id.Date)
    ValueTextView mDate;
    @BindView(R.id.Money)
    ValueTextView mMoney;
    @BindView(R.id.AllPayroll)
    TextView mAllPayroll;
    @BindView(R.id.Company)
    ValueTextView mCompany;
    @BindView(R.id.LeadingOfficialAvatar)
    CircleImageView mLeadingOfficialAvatar;
    @BindView(R.id.LeadingOfficialName)
    TextView mLeadingOfficialName;
    @BindView(R.id.Explain)
    TextView mExplain;
    @BindView(R.id.RelevantPersonnel)
    TextView mRelevantPersonnel;
    @BindView(R.id.ApproverLayout)
    RecyclerView mApproverLayout;
    @BindView(R.id.Cancel)
    TextView mCancel;
    @BindView(R.id.Ok)
    TextView mOk;
    @BindView(R.id.AllPayrollLayout)
    LinearLayout AllPayrollLayout;
    @BindView(R.id.LeadingOfficialLayout)
    LinearLayout LeadingOfficialLayout;
    @BindView(R.id.RelevantPersonnelLayout)
    LinearLayout RelevantPersonnelLayout;
    @BindView(R.id.ActionLayout)
    LinearLayout mActionLayout;

    /**
     * Handed to the adapter in initView; showDetails clears and refills this same instance instead
     * of replacing it, then notifies the adapter.
     */
    private List<CompanInfoBean.CompanyWfAuditBean> auditList = new ArrayList<>();
    private CompanyWfAuditAdapter auditAdapter;
    /**
     * Holds -1 when the screen was opened without an id; loadDetails treats -1 as nothing to load.
     */
    private long detailId;

    public static void start(Context context, long id) {
        // Returns silently, without opening the screen, when RoleChecker denies "ConfirmTransfer".
        if (!RoleChecker.canAccess("ConfirmTransfer"))
            return;
        Intent intent = new Intent(context, AppropriationDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_salary__appropriation_details;
    }

    @Override
    protected void initView() {
        auditAdapter = new CompanyWfAuditAdapter(getContext(), auditList);
        // The approver list lives inside the scrolling page, so its own nested scrolling is turned
        // off.
        mApproverLayout.setNestedScrollingEnabled(false);
        mApproverLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        mApproverLayout.setAdapter(auditAdapter);
        // Falls back to -1 when the starter passed no "id" extra.
        detailId = getExtra("id", -1L);
    }

    @Override
    protected void initData() {
        loadDetails();
    }

    /**
     * Re-runs loadDetails; called after a successful approve or reject so the page shows the
     * updated record.
     */
    private void reload() {
        loadDetails();
    }

    private void loadDetails() {
        if (detailId == -1) {
            return;
        }
        // Paired with hideLoading in onSuccess.
        showLoading();
        createApi(AttendanceApi.class).getDetails(detailId).enqueue(new MsgCallback<AppBean<CompanInfoBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<CompanInfoBean> bean) {
                hideLoading();
                // getData may be null; showDetails handles that by only emptying the approver
                // list.
                showDetails(bean.getData());
            }

            @Override
            public void onFailure(Call<AppBean<CompanInfoBean>> call, Throwable e) {
                super.onFailure(call, e);
            }
        });
    }

    private void showDetails(CompanInfoBean bean) {
        // Clearing before the null check means a missing payload still removes approvers left from
        // an earlier load.
        auditList.clear();
        if (bean == null) {
            auditAdapter.notifyDataSetChanged();
            return;
        }
        mName.setText(bean.getProname());
        mDate.setText(TimeUtils.formatDate(bean.getTime()));
        mMoney.setText(bean.getModel());
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        // Example: company_sum "12" and people "456" render as 共12公司，456人, with both numbers in
        // colorPrimary.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共");
        builder.append(SpanUtils.colored(bean.getCompany_sum(), color));
        builder.append("公司，");
        builder.append(SpanUtils.colored(bean.getPeople(), color));
        builder.append("人");
        mAllPayroll.setText(builder);
        mCompany.setText(bean.getSource());
        mLeadingOfficialName.setText(bean.getCharge());
        mExplain.setText(bean.getApply_desc());
        // Appends 人 to whatever getPersonnel returns, so "3" becomes "3人".
        mRelevantPersonnel.setText(bean.getPersonnel() + "人");
        List<CompanInfoBean.CompanyWfAuditBean> company_wf_audit = bean.getCompany_wf_audit();
        // A null or empty approver list leaves auditList empty, and the list then shows no rows.
        if (company_wf_audit != null && company_wf_audit.size() > 0) {
            auditList.addAll(company_wf_audit);
        }
        auditAdapter.notifyDataSetChanged();

        // The action row appears only when the server sets isdisplay; otherwise it is GONE and
        // takes no space.
        mActionLayout.setVisibility(bean.isIsdisplay() ? View.VISIBLE : View.GONE);
    }

    private CompanInfoBean createSampleData() {
        CompanInfoBean bean = new CompanInfoBean();
        bean.setProject_name("这是测试项目名称");
        bean.setTime(new Date());
        bean.setModel("1523.57万元");
        bean.setCompany_sum("12");
        bean.setPeople("456");
        bean.setSource("这是测试项目名称Source");
        bean.setCharge("测试负责人");
        bean.setApply_desc("测试描述");
        bean.setPersonnel("测试,小测试,大测试");
        List<CompanInfoBean.CompanyWfAuditBean> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            CompanInfoBean.CompanyWfAuditBean bean1 = new CompanInfoBean.CompanyWfAuditBean();
            bean1.setUser_photo("https://avatar.example/photo.png?s=300");
            bean1.setAudit_time(new Date());
            bean1.setName("测试名称" + i);
            bean1.setStatus("测试状态" + i);
            list.add(bean1);
        }
        bean.setCompany_wf_audit(list);
        return bean;
    }

    @OnClick({R.id.Cancel})
    public void onMCancelClicked() {
        // Request code 11002 must match the reject branch in onActivityResult.
        CommonEditTextActivity.start(getContext(), 11002, 1, "拒绝审批", "审核批语", "拒绝理由");
    }

    @OnClick({R.id.Ok})
    public void onMOkClicked() {
        // Request code 11003 must match the approve branch in onActivityResult.
        CommonEditTextActivity.start(getContext(), 11003, 1, "同意审批", "审核批语", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the text screen returns here without any server call.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == 11002) {
            // The entered text must come back under "text1"; without it no request is sent.
            if (data == null || !data.hasExtra("text1"))
                return;
            String advice = data.getStringExtra("text1");
            showLoading();
            createApi(AttendanceApi.class).reject(detailId, advice).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                @Override
                public void onSuccess(AppBean<Boolean> bean) {
                    hideLoading();
                    showToast("审批拒绝");
                    // Refetching updates the fields and the visibility of the action row after the
                    // rejection.
                    reload();
                }
            });
        } else if (requestCode == 11003) {
            if (data == null || !data.hasExtra("text1"))
                return;
            String advice = data.getStringExtra("text1");
            showLoading();
            createApi(AttendanceApi.class).approve(detailId, advice).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                @Override
                public void onSuccess(AppBean<Boolean> bean) {
                    hideLoading();
                    showToast("审批通过");
                    // Refetching updates the fields and the visibility of the action row after the
                    // approval.
                    reload();
                }
            });
        }
    }

    @OnClick({R.id.AllPayrollLayout})
    public void onAllPayrollLayoutClicked() {
    }

    @OnClick({R.id.LeadingOfficialLayout})
    public void onLeadingOfficialLayoutClicked() {
    }

    @OnClick({R.id.Company})
    public void onMCompanyClicked() {
    }

    @OnClick({R.id.RelevantPersonnelLayout})
    public void onRelevantPersonnelLayoutClicked() {
    }
}
