package org.welvelio.android.sahar.ui.salary.activity;

import android.app.Activity;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.bean.contract.DateBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.fragment.MyPayrollFragment;

/**
 * 一张工资单的详情和确认：先查工资单的年月，再显示我的工资单（MyPayrollFragment）
 */
public class SalaryConfirmDetailActivity extends TitleActivity {

    public static void start(Activity activity, String batchNo) {
        Intent starter = new Intent(activity, SalaryConfirmDetailActivity.class);
        starter.putExtra("batch_no", batchNo);
        activity.startActivity(starter);
    }

    @Override
    protected void initData() {
        setTitle("工资单详情");
        final String batchNo = getStringExtra("batch_no");
        showLoading();
        createApi(CollectService.class).getPayrollDate(batchNo, 0).enqueue(new MsgCallback<AppBean<DateBean>>(this) {
            @Override
            public void onSuccess(AppBean<DateBean> bean) {
                dismissLoading();
                DateBean date = bean.getData();
                int year = date == null ? 0 : Integer.parseInt(date.getYear());
                int month = date == null ? 0 : date.getMonth();
                setContentFragment(MyPayrollFragment.newInstance(0L, batchNo, year, month, 0, null));
            }
        });
    }
}
