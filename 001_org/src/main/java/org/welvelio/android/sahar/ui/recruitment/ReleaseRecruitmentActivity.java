package org.welvelio.android.sahar.ui.recruitment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.callback.EventCallback;
import cc.velledex.android.basicuse.config.AppConfig;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.DateUtils;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;
import cc.velledex.android.module.recyclerview.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.Tuple;
import org.welvelio.android.sahar.bean.common.Tuple3;
import org.welvelio.android.sahar.bean.recruitment.AddRecruitmentRequestBean;
import org.welvelio.android.sahar.common.WheelHelper;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.base.activity.CommonEditTextActivity;
import org.welvelio.android.sahar.ui.contract.ContractModelListActivity;
import org.welvelio.android.sahar.ui.recruitment.adapter.ReleaseRecruitmentEmpAdapter;
import org.welvelio.android.sahar.widget.DLTextView;

/**
 * 发布招聘：标题、内容、招聘日期、薪资、年龄、项目、各招聘工种(人数、用工方式、合同)、联系方式。
 * 菜单"草稿箱"打开 RecruitmentHistoryActivity(请求码11700)。
 */
public class ReleaseRecruitmentActivity extends TitleActivity {

    public static void start(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, ReleaseRecruitmentActivity.class), 12000);
    }

    @BindView(R.id.Title) ValueEditText vTitle;
    @BindView(R.id.Content) EditText vContent;
    @BindView(R.id.JobDate) ValueTextView vJobDate;
    @BindView(R.id.SalaryMode) ValueTextView vSalaryMode;
    @BindView(R.id.Amt) ValueTextView vAmt;
    @BindView(R.id.Age) ValueTextView vAge;
    @BindView(R.id.ProjectName) ValueTextView vProjectName;
    @BindView(R.id.List) RecyclerView vList;
    @BindView(R.id.Ok) TextView vOk;
    @BindView(R.id.Add) DLTextView vAdd;
    @BindView(R.id.Phone) ValueEditText vPhone;
    @BindView(R.id.Email) ValueEditText vEmail;

    private final List<AddRecruitmentRequestBean.ListBean> subs = new ArrayList<>();
    private ReleaseRecruitmentEmpAdapter adapter;
    /** 编辑的草稿，新建时为null */
    private String draftId;
    private Date startDate, endDate;
    private Integer amtType, ageMin, ageMax;
    private Double amtMin, amtMax;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_recruitment__release;
    }

    @Override
    protected void initView() {
        setTitle("发布招聘");
        setMenu(R.menu.menu_history);
        subs.add(new AddRecruitmentRequestBean.ListBean());
        adapter = new ReleaseRecruitmentEmpAdapter(this, subs);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener<AddRecruitmentRequestBean.ListBean>() {
            @Override
            public void onItemChildClick(View parent, int position, AddRecruitmentRequestBean.ListBean item, int type, View child, long id) {
                if (id == R.id.EmpType) {
                    // 勾选为兼职(2)，否则全职(1)
                    item.setEmp_type(item.getEmp_type() != null && item.getEmp_type() == 2 ? 1 : 2);
                    adapter.notifyItemChanged(position);
                } else if (id == R.id.Contract) {
                    ContractModelListActivity.launch(ReleaseRecruitmentActivity.this, "" + UserSession.getUserId(), position);
                } else if (id == R.id.Delete) {
                    subs.remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        vList.setLayoutManager(new LinearLayoutManager(this));
        vList.setNestedScrollingEnabled(false);
        vList.setAdapter(adapter);
    }

    @OnClick(R.id.JobDate)
    public void onVJobDateClicked() {
        WheelHelper.showDateRangePicker(this, new EventCallback() {
            @Override
            public void onEvent(Object data) {
                Tuple<Date, Date> dates = (Tuple<Date, Date>) data;
                startDate = dates.Item1;
                endDate = dates.Item2;
                vJobDate.setText(DateUtils.formatDate(startDate) + "至" + DateUtils.formatDate(endDate));
            }
        });
    }

    @OnClick(R.id.SalaryMode)
    public void onVSalaryModeClicked() {
        onVAmtClicked();
    }

    @OnClick(R.id.Amt)
    public void onVAmtClicked() {
        WheelHelper.showAmountPicker(this, new EventCallback() {
            @Override
            public void onEvent(Object data) {
                Tuple3<Integer, Double, Double> amount = (Tuple3<Integer, Double, Double>) data;
                amtType = amount.Item1;
                amtMin = amount.Item2;
                amtMax = amount.Item3;
                vSalaryMode.setText(amtType == 1 ? "月薪" : "日薪");
                vAmt.setText(amtMax == null ? (int) (double) amtMin + "元以上" : (int) (double) amtMin + "-" + (int) (double) amtMax + "元");
            }
        });
    }

    @OnClick(R.id.Age)
    public void onVAgeClicked() {
        WheelHelper.showAgeRangePicker(this, new EventCallback() {
            @Override
            public void onEvent(Object data) {
                Tuple<Integer, Integer> ages = (Tuple<Integer, Integer>) data;
                ageMin = ages.Item1;
                ageMax = ages.Item2;
                vAge.setText(StringUtils.format("%d~%d岁", ageMin, ageMax));
            }
        });
    }

    @OnClick(R.id.ProjectName)
    public void onVProjectNameClicked() {
        CommonEditTextActivity.start(this, 12200, CommonEditTextActivity.TYPE_SINGLE_LINE, "项目名称", "请输入项目名称", null);
    }

    @OnClick(R.id.Add)
    public void onVAddClicked() {
        subs.add(new AddRecruitmentRequestBean.ListBean());
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        if (adapter.focusedNumberEdit != null) {
            adapter.focusedNumberEdit.clearFocus();
        }
        String title = vTitle.getText().toString().trim();
        if (title.isEmpty()) {
            showInputPrompt(vTitle.getTextLeft());
            return;
        }
        if (amtType == null) {
            showSelectPrompt(vAmt.getTextLeft());
            return;
        }
        showLoading();
        getApi(PlayRecordApi.class).releaseRecruitment(draftId, 0, title, vContent.getText().toString(), DateUtils.formatDate(startDate),
                DateUtils.formatDate(endDate), amtType, amtMin, amtMax, ageMin, ageMax, vProjectName.getText().toString(),
                vPhone.getText().toString(), vEmail.getText().toString(), AppConfig.getInstance().getGson().toJson(subs))
                .enqueue(new MsgCallback<AppBean<Long>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<Long> bean) {
                        dismissLoading();
                        showToast("发布成功，等待审核");
                        setResult(RESULT_OK);
                        closePage();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        super.onError(msg, code);
                        dismissLoading();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_history) {
            RecruitmentHistoryActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 11400) {
            // 合同模板回到它所在的工种
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < subs.size()) {
                subs.get(position).setContract(data.getStringExtra("id"), data.getStringExtra("name"));
                adapter.notifyItemChanged(position);
            }
        } else if (requestCode == 11700) {
            // 草稿箱里选中的草稿：发布时更新这条草稿
            draftId = data.getStringExtra("id");
        } else if (requestCode == 12200) {
            vProjectName.setText(data.getStringExtra("text1"));
        }
    }
}
