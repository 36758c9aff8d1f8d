/*
 * Shows five picture grids and a check box for one meeting record. start passes a status and a
 * record id. initView reads them, resets the check box and builds each grid with an
 * EndImageAdapter over its own list, and initData fetches the record through AttendanceApi and
 * fills those lists. The grids and the fetch share the five list fields, so the adapters must
 * exist before the response arrives. The response's is_data value decides whether the check box
 * ends up ticked.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.SilenceCallback;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.MeetingDetailBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.adapter.EndImageAdapter;

public class MeetingEndDetailtActivity extends TitleActivity implements View.OnClickListener {
    @BindView(R.id.project_pics)
    RecyclerView projectPics;
    @BindView(R.id.project_lin)
    LinearLayout projectLin;
    @BindView(R.id.bank_pics)
    RecyclerView bankPics;
    @BindView(R.id.bank_lin)
    LinearLayout bankLin;
    @BindView(R.id.person_pics)
    RecyclerView personPics;
    @BindView(R.id.person_lin)
    LinearLayout personLin;
    @BindView(R.id.worker_pics)
    RecyclerView workerPics;
    @BindView(R.id.worker_lin)
    LinearLayout workerLin;
    @BindView(R.id.money_pics)
    RecyclerView moneyPics;
    @BindView(R.id.money_lin)
    LinearLayout moneyLin;
    @BindView(R.id.check)
    CheckBox check;

    /**
     * Adapters and lists come in pairs, one pair per section. Each adapter is built over the list
     * declared next to it, and initData writes into that list and then notifies the adapter.
     */
    private EndImageAdapter projectAdapter;
    /**
     * The status is stored under "from" rather than "status"; initView reads the same keys back,
     * with 0 as the default for both.
     */
    public static void start(Context context, int status, long mr_id) {
        Intent starter = new Intent(context, MeetingEndDetailtActivity.class);
        starter.putExtra("from", status);
        starter.putExtra("mr_id", mr_id);
        context.startActivity(starter);
    }

    /**
     * Read before the grids are built, since each adapter receives it on construction.
     */
    private int status;
    /**
     * Identifies the record requested in initData; it is 0 when the extra is absent.
     */
    private long mrId;

    private List<String> projectList = new ArrayList<>();
    private EndImageAdapter bankAdapter;
    private List<String> bankList = new ArrayList<>();
    private EndImageAdapter personAdapter;
    private List<String> personList = new ArrayList<>();
    private EndImageAdapter workerAdapter;
    private List<String> workerList = new ArrayList<>();
    private EndImageAdapter moneyAdapter;
    private List<String> moneyList = new ArrayList<>();

    @Override
    protected void initView() {
        // Starts unticked, so the box only shows ticked once the response sets it.
        if(check.isChecked()){
            check.setChecked(false);
        }
        // Must come before the init calls below, because each adapter is constructed with status.
        status = getIntExtra("from", 0);
        mrId = getExtra("mr_id", 0L);
        initProjectPics();
        initBankPics();
        initPersonPics();
        initWorkerPics();
        initMoneyPics();
    }


    @Override
    protected void initData() {
        // The response is handled in onSuccess; when it carries no data, the lists and the check
        // box stay as initView left them.
        getApi(AttendanceApi.class).getMeetingDetail(mrId).enqueue(new SilenceCallback<AppBean<MeetingDetailBean>>(getCallContext()) {
            @Override
            public void onSuccess(AppBean<MeetingDetailBean> bean) {
                if (bean.getData() != null) {
                    // addAll appends, so the lists gain the response's entries on top of whatever
                    // they already hold.
                    projectList.addAll(bean.getData().getProject_reg());
                    bankList.addAll(bean.getData().getBank());
                    personList.addAll(bean.getData().getReal());
                    workerList.addAll(bean.getData().getAttendance());
                    moneyList.addAll(bean.getData().getSalary());

                    // Each adapter is notified after its list changes; this relies on the adapters
                    // created in initView.
                    projectAdapter.notifyDataSetChanged();
                    bankAdapter.notifyDataSetChanged();
                    workerAdapter.notifyDataSetChanged();
                    personAdapter.notifyDataSetChanged();
                    moneyAdapter.notifyDataSetChanged();



                    // Any non-zero is_data, for example 1 or 2, ticks the box; only 0 leaves it
                    // unticked.
                    if(bean.getData().getIs_data() == 0){
                        check.setChecked(false);
                    }else {
                        check.setChecked(true);
                    }

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    //薪资
    private void initMoneyPics() {
        // setHasFixedSize tells the view that its size does not depend on adapter contents. The
        // five-column vertical grid puts twelve pictures into three rows.
        moneyPics.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager manage = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        moneyPics.setLayoutManager(manage);
        moneyPics.setItemAnimator(new DefaultItemAnimator());
        moneyAdapter = new EndImageAdapter(this, moneyList, status);
        moneyPics.setAdapter(moneyAdapter);
    }

    /**
     * Same grid setup as the other sections, bound to workerList, which initData fills from the
     * attendance part of the response.
     */
    private void initWorkerPics() {

        workerPics.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager manage = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        workerPics.setLayoutManager(manage);

        workerPics.setItemAnimator(new DefaultItemAnimator());
        workerAdapter = new EndImageAdapter(this, workerList, status);
        workerPics.setAdapter(workerAdapter);

    }

    //劳务实名制
    private void initPersonPics() {

        personPics.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager manage = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        personPics.setLayoutManager(manage);

        personPics.setItemAnimator(new DefaultItemAnimator());
        personAdapter = new EndImageAdapter(this, personList, status);
        personPics.setAdapter(personAdapter);

    }

    //银行卡图片
    private void initBankPics() {

        bankPics.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager manage = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        bankPics.setLayoutManager(manage);
        bankPics.setItemAnimator(new DefaultItemAnimator());
        bankAdapter = new EndImageAdapter(this, bankList, status);
        bankPics.setAdapter(bankAdapter);

    }

    //项目图片
    private void initProjectPics() {

        // initData fills projectList from the project_reg part of the response.
        projectPics.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager manage = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        projectPics.setLayoutManager(manage);

        projectPics.setItemAnimator(new DefaultItemAnimator());
        projectAdapter = new EndImageAdapter(this, projectList, status);
        projectPics.setAdapter(projectAdapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_meeting_end_detail;
    }
}
