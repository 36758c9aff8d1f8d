/*
 * Shows one recruitment posting identified by the "id" extra and lets the user apply to it, view
 * its applicants, open its contracts or close the page. initData reads the id and sets button
 * visibility from permissions. loadData then fires two independent requests: the posting details,
 * which bindRecruitment writes into the bound views, and the photo status, which sets the enlisted
 * flag. The apply flow in onVEnlistClicked branches on that flag, so what a tap does depends on
 * whether the photo request has come back. updateButtons runs again after binding because Close is
 * shown only when both Enlist and ViewStaff stay gone.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.core.AppConfig;
import cc.velledex.android.basicuse.core.ButtonAction;
import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.utils.PhoneUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.utils.TextViewUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.jobopportunity.BoolPhotoBean;
import org.welvelio.android.sahar.bean.recruitment.RecruitmentInfoBean;
import org.welvelio.android.sahar.codes.EmpType;
import org.welvelio.android.sahar.codes.WorkType;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.IdCardApi;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.ContractListActivity;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;

import retrofit2.Call;

public class RecruitmentDetailsActivity extends TitleActivity {


    /**
     * Stores the posting id as the string extra "id", which initData reads back.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, RecruitmentDetailsActivity.class)
                .putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Numeric form of launch; for example 42 is passed on as the extra "42".
     */
    public static void start(Context context, long id) {
        launch(context, String.valueOf(id));
    }

    @BindView(R.id.Title)
    TextView vTitle;
    @BindView(R.id.Amt)
    TextView vAmt;
    @BindView(R.id.EmpType)
    TextView vEmpType;
    @BindView(R.id.WorkType)
    TextView vWorkType;
    @BindView(R.id.County)
    TextView vCounty;
    @BindView(R.id.ApplyEmpCount)
    TextView vApplyEmpCount;
    @BindView(R.id.Age)
    TextView vAge;
    @BindView(R.id.CompanyName)
    TextView vCompanyName;
    @BindView(R.id.ProjectName)
    ValueTextView vProjectName;
    @BindView(R.id.Content)
    TextView vContent;

    /**
     * Posting id from the intent. When it is null, loadData does nothing. exitPage parses it with
     * Long.parseLong, so it must hold a decimal number by the time the user applies.
     */
    private String recruitmentId;

    @BindView(R.id.Phone)
    ValueTextView vPhone;
    @BindView(R.id.Email)
    ValueTextView vEmail;
    @BindView(R.id.ViewStaff)
    TextView vViewStaff;

    @BindView(R.id.Enlist)
    TextView vEnlist;

    @BindView(R.id.Close)
    TextView vClose;
    /**
     * Filled from the master record's cid when details bind; passed together with the posting id
     * to the applicant list.
     */
    private String companyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__recruitment_details;
    }

    @Override
    protected void initData() {
        // The null default means a missing extra turns loadData into a no-op.
        this.recruitmentId = getIntentString("id", null);

        // Enlist is only ever made visible here, and only with the "Enlist" permission; otherwise
        // it keeps its layout state.
        if (RoleChecker.hasPermission("Enlist")) {
            TextViewUtils.setVisible(true, vEnlist);
        }

        AppConfig.getInstance().load();

        // First pass of the Close rule, using the Enlist visibility just set; bindRecruitment
        // repeats it once ViewStaff may have changed.
        updateButtons();
    }

    @Override
    protected void loadData() {

        String id = recruitmentId;
        if (id == null) {
            return;
        }

        // The dialog is dismissed in the details request's onFinish; the photo request below never
        // touches it.
        showLoadingDialog();
        getApi(PlayRecordApi.class).getRecruitmentInfo(id).enqueue(new MsgCallback<AppBean<RecruitmentInfoBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<RecruitmentInfoBean> response) {
                bindRecruitment(response.getData());
            }

            @Override
            public void onFinish(Call<AppBean<RecruitmentInfoBean>> call) {
                dismissLoadingDialog();
            }
        });

        // Runs alongside the details request and only sets enlisted; until it succeeds, enlisted
        // stays null and an Enlist tap shows an error toast instead of applying.
        getApi(IdCardApi.class).getPhotoStatus().enqueue(new SilenceCallback<AppBean<BoolPhotoBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<BoolPhotoBean> response) {
                try {
                    // Sets enlisted to true when the returned map has key "1" and to false
                    // otherwise; any exception here is swallowed and leaves enlisted unchanged.
                    enlisted = response.getData().getBool_hoto().containsKey("1");
                } catch (Exception ignore) {
                }
            }
        });

    }

    /**
     * A null detail or null master returns early and leaves every view, companyId and the Close
     * state as they were.
     */
    private void bindRecruitment(RecruitmentInfoBean detail) {
        if (detail == null) {
            return;
        }

        RecruitmentInfoBean.Master master = detail.getMaster();
        if (master == null) {
            return;
        }
        // ViewStaff is shown only when is_oneself equals 1 and the user also has the
        // "EnlistedPersonnel" permission.
        if (master.getIs_oneself() == 1) {
            if (RoleChecker.hasPermission("EnlistedPersonnel")) {
                TextViewUtils.setVisible(true, vViewStaff);
            }
        }
        // String concatenation turns the cid into text; a cid of 7 becomes "7".
        companyId = master.getCid() + "";

        vTitle.setText(master.getTitle());
        vAmt.setText(CommonUtils.formatRange(master.getM_amt_min(), master.getM_amt_max()));

        // The sets hold the emp and work type codes already seen, so each type name is added once,
        // joined with "、" in first-seen order. For example, subs with emp types A, B, A give
        // "nameA、nameB". A code with no matching enum is still marked as seen but adds no text.
        Set<Object> empTypeSet = new HashSet<>();
        StringBuilder empTypeText = new StringBuilder();
        Set<Object> workTypeSet = new HashSet<>();
        StringBuilder workTypeText = new StringBuilder();
        int applyEmpCount = 0;
        List<RecruitmentInfoBean.Sub> subList = detail.getListsub();
        if (subList != null && subList.size() > 0) {
            for (RecruitmentInfoBean.Sub sub : subList) {
                if (!empTypeSet.contains(sub.getEmp_type())) {
                    empTypeSet.add(sub.getEmp_type());

                    EmpType empType = EmpType.valueOfType(sub.getEmp_type());
                    if (empType != null) {
                        if (empTypeText.length() > 0) {
                            empTypeText.append("、");
                        }
                        empTypeText.append(empType.name);
                    }
                }

                if (!workTypeSet.contains(sub.getWork_type())) {
                    workTypeSet.add(sub.getWork_type());

                    WorkType workType = WorkType.valueOfType(sub.getWork_type());
                    if (workType != null) {
                        if (workTypeText.length() > 0) {
                            workTypeText.append("、");
                        }
                        workTypeText.append(workType.name);
                    }
                }

                // The head count sums every sub's number, including subs with repeated types;
                // numbers 3 and 5 give "招8人".
                applyEmpCount += sub.getNumber();
            }
        }

        vEmpType.setText(empTypeText.toString());
        vWorkType.setText(workTypeText.toString());

        // City and county names are joined with no separator between them.
        vCounty.setText(master.getCity_name() + master.getCounty_name());
        vApplyEmpCount.setText(StringUtils.format("招%d人", applyEmpCount));
        // Shows the age range as min~max; for example 18 and 45 give "18~45岁".
        vAge.setText(StringUtils.format("%d~%d岁", master.getAge_min(), master.getAge_max()));
        vCompanyName.setText(master.getCompany_name());
        vProjectName.setText(master.getProject_name());
        vContent.setText(master.getContent());

        vPhone.setText(master.getMobilephone());
        TextViewUtils.setText(vEmail, master.getEmail());

        // Re-applies the Close rule now that ViewStaff may have become visible.
        updateButtons();
    }

    /**
     * Submits an application for this posting with the other three arguments null. On success it
     * shows a toast and closes the page; the loading dialog is cleared in onFinish.
     */
    private void exitPage() {
        showLoadingDialog();
        getApi(PlayRecordApi.class).submitApply(Long.parseLong(recruitmentId), null, null, null).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
            @Override
            public void onSuccess(AppBean<String> response) {
                showToast("应征成功");
                closePage();
            }

            @Override
            public void onFinish(Call<AppBean<String>> call) {
                dismissLoadingDialog();
            }
        });
    }

    private void updateButtons() {

        // Close is visible only when both Enlist and ViewStaff are GONE. An INVISIBLE button does
        // not count as gone, so Close stays hidden in that case.
        boolean flag = vEnlist.getVisibility() == View.GONE && vViewStaff.getVisibility() == View.GONE;
        TextViewUtils.setVisible(flag, vClose);
    }

    @OnClick(R.id.Phone)
    public void onVPhoneClicked() {
        // Dials whatever text the phone view currently shows.
        PhoneUtils.dial(getContext(), vPhone.getText().toString());
    }

    @OnClick(R.id.Email)
    public void onVEmailClicked() {

    }

    @OnClick(R.id.ViewStaff)
    public void onVViewStaffClicked() {
        RecruitmentApplyListActivity.start(getContext(), companyId, recruitmentId);
    }

    @OnClick(R.id.Enlist)
    public void onVEnlistClicked() {

        // Null means the photo status has not arrived yet or its handler threw.
        if (enlisted == null) {
            showToast("信息有误");
            return;
        }

        // When enlisted is true, the user only confirms before submitting. When it is false, a
        // two-button dialog offers either to continue applying without the photo (exitPage) or to
        // open MyIdCardActivity.
        if (enlisted) {

            CommonUtils.showConfirmDialog(getContext(), "提示", "确认应征？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitPage();
                }
            });

            return;
        }

        //弹出提示框
        CommonUtils.showDialog(getContext(), "发送应征申请", "您还未上传身份证照片，是否现在上传？", "暂不上传，继续应征", "上传身份证照片", R.drawable.selector_button_rectangle_corners_solid_green, new ButtonAction() {
            @Override
            public Boolean handleClick() {
                exitPage();
                return false;
            }
        }, new ButtonAction() {
            @Override
            public Boolean handleClick() {
                // If a RESULT_OK result with request code 11500 comes back later, onActivityResult
                // sets enlisted to true, so the next tap goes straight to the confirm path.
                MyIdCardActivity.start(getContext(), null, null, 0);
                return false;
            }
        });

    }

    @OnClick(R.id.Close)
    public void onVCloseClicked() {

        closePage();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The contract menu uses the same "Enlist" permission gate as the Enlist button.
        if (RoleChecker.hasPermission("Enlist")) {
            getMenuInflater().inflate(R.menu.menu_contract, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        // The contract item opens the contract list for this posting and consumes the event; every
        // other item goes to the superclass.
        if (mi.getItemId() == R.id.menu_contract) {
            ContractListActivity.launch(getContext(), recruitmentId);
        } else {
            return super.onOptionsItemSelected(mi);
        }
        return true;
    }


    /**
     * Three states: null until the photo status is known, then true or false. Read by
     * onVEnlistClicked and set by loadData and onActivityResult.
     */
    Boolean enlisted;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Only request code 11500 with RESULT_OK changes state. It marks enlisted true without
        // asking the server again.
        if (requestCode == 11500) {
            enlisted = true;
        }
    }
}
