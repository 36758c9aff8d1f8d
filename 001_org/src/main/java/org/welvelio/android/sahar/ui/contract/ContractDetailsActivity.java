package org.welvelio.android.sahar.ui.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.StringUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.home.activity.UserWebActivity;

/**
 * 合同详情：合同条款(期限、报酬、支付方式)、双方签名和公章；工人可以签署或放弃(录用通知里的合同)，可以查看PDF。
 * 合同从id("id")或消息的业务id("busId")读取。
 */
public class ContractDetailsActivity extends TitleActivity {

    /** 查看合同 */
    public static void launch(Activity activity, String id) {
        launch(activity, id, null);
    }

    /** 查看企业(cid)的合同模板 */
    public static void launch(Activity activity, String id, String cid) {
        activity.startActivity(new Intent(activity, ContractDetailsActivity.class).putExtra("id", id).putExtra("cid", cid));
    }

    /**
     * 消息里的合同
     *
     * @param busId    消息的业务id(录用通知)
     * @param type     消息类型(3 录用)
     * @param place    面试或报到地点
     * @param readOnly 只看不签
     */
    public static void start(Context context, long busId, int type, String place, boolean readOnly) {
        context.startActivity(new Intent(context, ContractDetailsActivity.class).putExtra("busId", busId)
                .putExtra("type", type).putExtra("place", place).putExtra("readOnly", readOnly));
    }

    @BindView(R.id.No) ValueTextView vNo;
    @BindView(R.id.CompanyName) ValueTextView vCompanyName;
    @BindView(R.id.EmpName) ValueTextView vEmpName;
    @BindView(R.id.RemunerationSelect) ValueTextView vRemunerationSelect;
    @BindView(R.id.ProjectName) ValueTextView vProjectName;
    @BindView(R.id.DeadlineSelect) TextView vDeadlineSelect;
    @BindView(R.id.DeadlineSelect_1) TextView vDeadlineSelect1;
    @BindView(R.id.DeadlineSelect_2) TextView vDeadlineSelect2;
    @BindView(R.id.CityAndArea) TextView vCityAndArea;
    @BindView(R.id.RemunerationSelect2) TextView vRemunerationSelect2;
    @BindView(R.id.RemunerationSelect2_1) TextView vRemunerationSelect2_1;
    @BindView(R.id.RemunerationSelect2_2) TextView vRemunerationSelect2_2;
    @BindView(R.id.RemunerationSelect2_2_1) TextView vRemunerationSelect2_2_1;
    @BindView(R.id.RemunerationSelect2_2_2) TextView vRemunerationSelect2_2_2;
    @BindView(R.id.MonthAndDayPayNumber) TextView vMonthAndDayPayNumber;
    @BindView(R.id.LossAmtAndPaySelect) TextView vLossAmtAndPaySelect;
    @BindView(R.id.PaySelect_1) TextView vPaySelect1;
    @BindView(R.id.PaySelect_2) TextView vPaySelect2;
    @BindView(R.id.ContentLayout) LinearLayout vContentLayout;
    @BindView(R.id.CompanyName2) ValueTextView vCompanyName2;
    @BindView(R.id.EmployersSign) ImageView vEmployersSign;
    @BindView(R.id.EmpSign) ImageView vEmpSign;
    @BindView(R.id.ProjectName2) ValueTextView vProjectName2;
    @BindView(R.id.Seal) ImageView vSeal;
    @BindView(R.id.EmpName2) ValueTextView vEmpName2;
    @BindView(R.id.Close) TextView vClose;
    @BindView(R.id.ViewPdf) TextView vViewPdf;
    @BindView(R.id.GiveUp) TextView vGiveUp;
    @BindView(R.id.Sign) TextView vSign;

    private ContractBean contract;
    private boolean readOnly;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_contract__details;
    }

    @Override
    protected void initView() {
        setTitle("合同详情");
        // 从合同列表或模板打开时只能查看
        readOnly = getBooleanExtra("readOnly", getIntent().hasExtra("id"));
    }

    @Override
    protected void loadData() {
        long busId = getLongExtra("busId", 0L);
        showLoading();
        getApi(CollectService.class).getContractDetail(getStringExtra("id"), busId == 0 ? null : busId)
                .enqueue(new MsgCallback<AppBean<ContractBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<ContractBean> bean) {
                        dismissLoading();
                        bindContract(bean.getData());
                    }

                    @Override
                    public void onError(String msg, int code) {
                        super.onError(msg, code);
                        dismissLoading();
                    }
                });
    }

    private void bindContract(ContractBean data) {
        if (data == null) {
            return;
        }
        contract = data;
        vNo.setText(data.getNo());
        vCompanyName.setText(data.getCompany_name());
        vCompanyName2.setText(data.getCompany_name());
        vEmpName.setText(data.getEmp_name());
        vEmpName2.setText(data.getEmp_name());
        vProjectName.setText(data.getProject_name());
        vProjectName2.setText(data.getProject_name());
        vCityAndArea.setText(StringUtils.format("%s%s %s", data.getCompany_city(), data.getCompany_area(), data.getProject_address()));
        vRemunerationSelect.setText(data.getContracttemp_name());
        vMonthAndDayPayNumber.setText(data.getAmount());
        vLossAmtAndPaySelect.setText(data.getContent());
        selectDeadline(data.getDeadline_type());
        selectRemuneration(data.getRemuneration_type(), data.getRemuneration_unit());
        selectPay(data.getPay_type());
        ImageLoader.load(getContext(), vEmployersSign, data.getEmployer_sign());
        ImageLoader.load(getContext(), vEmpSign, data.getEmp_sign());
        ImageLoader.load(getContext(), vSeal, data.getSeal());
        // 已签署(state 1)或只读时不能再签
        boolean canSign = canChoose();
        vSign.setVisibility(canSign ? View.VISIBLE : View.GONE);
        vGiveUp.setVisibility(canSign ? View.VISIBLE : View.GONE);
        vViewPdf.setVisibility(StringUtils.isEmpty(data.getPdf_path()) ? View.GONE : View.VISIBLE);
    }

    /** 合同期限：1 固定期限，2 以完成一定工作任务为期限 */
    private void selectDeadline(int type) {
        vDeadlineSelect1.setSelected(type == 1);
        vDeadlineSelect2.setSelected(type == 2);
        vDeadlineSelect.setText(type == 1 ? vDeadlineSelect1.getText() : type == 2 ? vDeadlineSelect2.getText() : "");
    }

    /** 劳动报酬：1 计时，2 计件(1 按月 2 按日) */
    private void selectRemuneration(int type, int unit) {
        vRemunerationSelect2_1.setSelected(type == 1);
        vRemunerationSelect2_2.setSelected(type == 2);
        vRemunerationSelect2_2_1.setSelected(type == 2 && unit == 1);
        vRemunerationSelect2_2_2.setSelected(type == 2 && unit == 2);
        vRemunerationSelect2.setText(type == 1 ? vRemunerationSelect2_1.getText() : type == 2 ? vRemunerationSelect2_2.getText() : "");
    }

    /** 工资支付：1 银行代发，2 现金 */
    private void selectPay(int type) {
        vPaySelect1.setSelected(type == 1);
        vPaySelect2.setSelected(type == 2);
    }

    /** 只读或还没有读到合同时不能改条款 */
    private boolean canChoose() {
        return contract != null && !readOnly && contract.getState() == 0;
    }

    @OnClick(R.id.EmpName)
    public void onVEmpNameClicked() {
        showToast(vEmpName.getText());
    }

    @OnClick(R.id.ProjectName)
    public void onVProjectNameClicked() {
        showToast(vProjectName.getText());
    }

    @OnClick(R.id.DeadlineSelect_1)
    public void onVDeadlineSelect1Clicked() {
        if (canChoose()) selectDeadline(1);
    }

    @OnClick(R.id.DeadlineSelect_2)
    public void onVDeadlineSelect2Clicked() {
        if (canChoose()) selectDeadline(2);
    }

    @OnClick(R.id.RemunerationSelect2_1)
    public void onVRemunerationSelect2_1Clicked() {
        if (canChoose()) selectRemuneration(1, 0);
    }

    @OnClick(R.id.RemunerationSelect2_2)
    public void onVRemunerationSelect2_2Clicked() {
        if (canChoose()) selectRemuneration(2, 1);
    }

    @OnClick(R.id.RemunerationSelect2_2_1)
    public void onVRemunerationSelect2_2_1Clicked() {
        if (canChoose()) selectRemuneration(2, 1);
    }

    @OnClick(R.id.RemunerationSelect2_2_2)
    public void onVRemunerationSelect2_2_2Clicked() {
        if (canChoose()) selectRemuneration(2, 2);
    }

    @OnClick(R.id.PaySelect_1)
    public void onVPaySelect1Clicked() {
        if (canChoose()) selectPay(1);
    }

    @OnClick(R.id.PaySelect_2)
    public void onVPaySelect2Clicked() {
        if (canChoose()) selectPay(2);
    }

    /** 展开或收起合同正文 */
    @OnClick(R.id.ContentLayout)
    public void onVContentLayoutClicked() {
        vLossAmtAndPaySelect.setMaxLines(vLossAmtAndPaySelect.getMaxLines() == 3 ? Integer.MAX_VALUE : 3);
    }

    @OnClick(R.id.Close)
    public void onVCloseClicked() {
        closePage();
    }

    @OnClick(R.id.ViewPdf)
    public void onVViewPdfClicked() {
        UserWebActivity.start(getContext(), "合同", contract.getPdf_path());
    }

    @OnClick(R.id.GiveUp)
    public void onVGiveUpClicked() {
        CommonUtils.showConfirmDialog(getContext(), "提示", "确定放弃签署该合同？", (dialog, which) ->
                getApi(CollectService.class).giveUpContract(contract.getId() + "").enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> bean) {
                        showToast("已放弃");
                        closePage();
                    }
                }));
    }

    @OnClick(R.id.Sign)
    public void onVSignClicked() {
        SignActivity.start(this, contract.getId() + "", contract.getCompany_id(), contract.getNo());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 签署完成后重新读取合同(签名和状态)
        if (requestCode == 11800 && resultCode == RESULT_OK) {
            loadData();
        }
    }
}
