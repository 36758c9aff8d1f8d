/*
 * Shows one payroll record for a project and month, lets the user confirm it, and links to the
 * attendance page and to a complaint form. newInstance packs project id, record number, year,
 * month, source and project name into arguments, and initData reads them back and calls loadData.
 * The response replaces money, fills MoneyDetailAdapter and the total, and sets moneyLoaded.
 * updateStatusView turns the record's confirm status into the state of the button and the status
 * text. Confirming goes through a dialog to confirmPayroll, which marks the record confirmed,
 * reloads it and posts a MessageEvent on EventBus.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.net.Uri;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cc.velledex.android.basicuse.utils.ToastUtils;
import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.NewMoneyBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.listener.AttendanceLoader;
import org.welvelio.android.sahar.ui.contract.MessageEvent;
import org.welvelio.android.sahar.ui.home.activity.UserWebActivity;
import org.welvelio.android.sahar.ui.salary.activity.MyComplaintActivity;
import org.welvelio.android.sahar.ui.salary.activity.MyPayrollYearListActivity;
import org.welvelio.android.sahar.ui.salary.adapter.MoneyDetailAdapter;
import org.welvelio.android.sahar.view.NewIosAlertDialog;

public class MyPayrollFragment extends BaseFragment implements AttendanceLoader {
    /**
     * Argument keys shared by newInstance and initData; source and name use the literal keys
     * source_from and name, which must match in both places as well.
     */
    protected static final String PID_KEY = "PID";
    protected static final String NO_KEY = "NO";
    protected static final String YEAR_KEY = "YEAR";
    protected static final String MONTH_KEY = "MONTH";

    @BindView(R.id.activity_my_payroll_image_date_last)
    ImageView mImageDateLast;
    @BindView(R.id.activity_my_payroll_text_date)
    TextView mTextDate;
    @BindView(R.id.activity_my_payroll_image_date_next)
    ImageView mImageDateNext;

    @BindView(R.id.floatimage)
    ImageView floatimage;

    /**
     * Read from the arguments in initData; they stay 0 or null when no arguments were set.
     */
    private long projectId;
    private String recordNo;
    private int year;
    private int month;
    private String projectName;

    private RecyclerView recyclerView;
    private MoneyDetailAdapter adapter;

    private TextView amountText;

    private Button confirmButton;

    private TextView statusText;

    /**
     * Starts as an empty NewMoneyBean so the adapter built in initView has a non-null object
     * before the first response; loadData then replaces it.
     */
    private NewMoneyBean money = new NewMoneyBean();
    /**
     * Becomes true only after a response with non-null data; until then a tap on floatimage does
     * nothing.
     */
    private boolean moneyLoaded;

    /**
     * Built once in initView and reused for every tap on the confirm button.
     */
    private NewIosAlertDialog confirmDialog;
    private int sourceFrom;

    public static MyPayrollFragment newInstance(long pId, String no, int year, int month,int source_from,String name) {
        MyPayrollFragment fragment = new MyPayrollFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(PID_KEY, pId);
        bundle.putString(NO_KEY, no);
        bundle.putInt(YEAR_KEY, year);
        bundle.putInt(MONTH_KEY, month);
        bundle.putInt("source_from", source_from);
        bundle.putString("name",name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        statusText = view.findViewById(R.id.money_status);

        confirmDialog=new NewIosAlertDialog(getContext()).builder();

        confirmButton = view.findViewById(R.id.button1);
        amountText = view.findViewById(R.id.money_all);


        recyclerView = view.findViewById(R.id.recyclerView);
        // A fixed size lets RecyclerView skip measuring itself again when the adapter content
        // changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts with the empty bean and mode 0; loadData later calls setData with
        // mode 1 or 2.
        adapter = new MoneyDetailAdapter(getContext(), money, 0);
        recyclerView.setAdapter(adapter);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // reset() is called on the shared dialog before its title, message and three
                // buttons are set again.
                confirmDialog.reset().setTitle("确认工资单")
                        .setMsg("工资单确认后,同时也确认了考勤记录")
                        .setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmDialog.dismiss();
                            }
                        }).setPositiveButton("确定", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the server confirmation for recordNo.
                        confirmPayroll();
                    }
                }).setNeutralButton("查看考勤记录>>", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL adds the project name and the session token, each URL
                        // encoded.
                        UserWebActivity.start(getHostContext(),"考勤统计", "https://h5.payroll.example/pages/workbench/attend?pid=" + projectId + "&ProjectName=" + Uri.encode(projectName) + "&token=" + Uri.encode(UserSession.getToken()));
                    }
                }).show();
            }
        });
    }


    @OnClick(R.id.floatimage)
    void onClickUserInfo() {
        // The complaint screen opens only once the payroll detail has been loaded.
        if (moneyLoaded) {
            // The location argument joins the province, city and area names with no separator, and
            // the amount is passed as a string. The other values come from the loaded bean, plus
            // recordNo, year and month from the arguments.
            MyComplaintActivity.start(getContext(), money.getCid(), money.getPid(), money.getCompany_name(),
                    money.getIndustry_name(), money.getProject_name(),
                    money.getProvince_name() + money.getCity_name() + money.getArea_name(),
                    recordNo, year, month, money.getSource_from(),"" + money.getAmt(),money.getProvince_code(),money.getCity_code(),money.getArea_code());

        }
    }


    private void confirmPayroll() {
        // Confirms by record number alone; only onSuccess is handled here, so other outcomes are
        // left to MsgCallback.
        createApi(AttendanceApi.class)
                .confirmPayroll(recordNo)
                .enqueue(new MsgCallback<AppBean<Boolean>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> response) {
                        dismissLoading();
                        // The status view switches to confirmed at once, before the reload below
                        // returns the server's own status.
                        updateStatusView(2);
                        loadData(year, month, 1);
                        ToastUtils.showShort("确认成功");
                        // Posts MessageEvent("1") so that any EventBus subscriber can react to the
                        // confirmation.
                        EventBus.getDefault().post(new MessageEvent("1"));
                    }
                });
    }

    private void updateStatusView(int status) {
        // The button is made visible first, so any status other than 2 or 3 leaves it showing. For
        // example, status 3 hides both views, status 1 shows an enabled blue 确认 button and hides
        // the text, and status 0 only makes the button visible and leaves the text as it was.
        confirmButton.setVisibility(View.VISIBLE);
        if (status == 2) {
            confirmButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            confirmButton.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        } else if (status == 1) {
            statusText.setVisibility(View.GONE);
            confirmButton.setEnabled(true);
            confirmButton.setText("确认");
            confirmButton.setBackgroundColor(getResources().getColor(R.color.my_blue));
            confirmButton.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    protected void initData(View view) {
        if (getArguments() != null) {
            projectId = getArguments().getLong(PID_KEY);
            recordNo = getArguments().getString(NO_KEY);
            year = getArguments().getInt(YEAR_KEY);
            month = getArguments().getInt(MONTH_KEY);
            projectName = getArguments().getString("name");
            sourceFrom = getArguments().getInt("source_from");
        }
        // The header text joins the year and month from the arguments with the 年 and 月 characters.
        mTextDate.setText(year + "年" + month + "月");
        loadData(year, month, 1);
    }

    @Override
    public void loadData(int year, int month, int mode) {
        //加载
        showLoading();
        // year and month here are the method's parameters, which shadow the fields of the same
        // name; projectId, recordNo and sourceFrom come from the fields set in initData.
        createApi(AttendanceApi.class)
                .getPayrollDetail(projectId, year, month, recordNo, sourceFrom)
                .enqueue(new MsgCallback<AppBean<NewMoneyBean>>(getHostContext()) {
                    @Override
                    public void onSuccess(AppBean<NewMoneyBean> response) {
                        dismissLoading();
                        //加载完成
                        if (response == null) {
                            return;
                        }
                        if (response.getData() == null) {
                            return;
                        }
                        money = response.getData();
                        moneyLoaded = true;
                        // Confirm status 1 gives the adapter mode 1; every other status, including
                        // 2 and 3, gives mode 2.
                        if (response.getData().getConfirmstatus() == 1) {
                            adapter.setData(response.getData(), 1);
                        } else {
                            adapter.setData(response.getData(), 2);
                        }
                        // The amount is shown in its plain string form, with no formatting.
                        amountText.setText(response.getData().getAmt() + "");
                        updateStatusView(response.getData().getConfirmstatus());
                        Calendar.getInstance();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The calendar item opens the year list for the current user, with null as the last
        // argument, and consumes the event; other items go to the base class.
        if (item.getItemId() == R.id.menu_calendar) {
            MyPayrollYearListActivity.launch(getHostContext(), UserSession.getUserId(), null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Bound after super.onCreateView because ButterKnife needs the returned view to find the
        // four @BindView ids and the floatimage click target.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind() the bound views, such as mTextDate and floatimage, are no longer attached
        // to this fragment.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__my_payroll_new;
    }
}
