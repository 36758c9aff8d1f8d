/*
 * Shows one task's details and lets the user act on it according to role permissions and task
 * status. start checks the ViewTask permission and passes the task id and status as extras;
 * readIntent reads them and closes the page when no id arrives, then initView calls refresh, which
 * hides all three action bars and rebuilds the header, the status-driven action bar and the
 * three-tab pager through showDetails. Each action button either confirms and calls ProjectApi
 * directly, or opens a text-entry screen whose result comes back to onActivityResult. Every
 * successful server call ends with reload, so the action bar matches the new state.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.TaskDetailsBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.base.activity.CommonEditTextActivity;
import org.welvelio.android.sahar.ui.project.fragment.TaskAttachmentFragment;
import org.welvelio.android.sahar.ui.project.fragment.TaskDetailsFragment;
import org.welvelio.android.sahar.ui.project.fragment.TaskProgressFragment;

public class TaskDetailsActivity extends TitleActivity {

    @BindView(R.id.Name)
    TextView mName;
    @BindView(R.id.DateAndState)
    ValueTextView mDateAndState;
    @BindView(R.id.State)
    TextView State;
    @BindView(R.id.TabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;
    /**
     * Rebuilt on every refresh and handed to a new FragmentAdapter, so the pager always shows
     * exactly the fragments added last.
     */
    List<Fragment> fragments = new ArrayList<>();
    FragmentAdapter adapter;
    @BindView(R.id.FinishApply)
    TextView mFinishApply;
    @BindView(R.id.GiveUp)
    TextView mGiveUp;
    @BindView(R.id.Accept)
    TextView mAccept;
    @BindView(R.id.ActionLayoutWorker)
    LinearLayout mActionLayoutWorker;
    @BindView(R.id.ActionLayoutApply)
    LinearLayout mActionLayoutApply;
    @BindView(R.id.Adopt)
    TextView mAdopt;
    @BindView(R.id.Refuse)
    TextView mRefuse;
    @BindView(R.id.ActionLayoutCompany)
    LinearLayout mActionLayoutCompany;

    /**
     * Request codes for the text-entry screens; onActivityResult routes on them to choose the
     * server call, so each value must be distinct.
     */
    private static final int REQUEST_CODE_FINISH = 10301;
    private static final int REQUEST_CODE_REFUSE = 10302;
    private static final int REQUEST_CODE_ADOPT = 10303;

    /**
     * Boxed so readIntent can detect a missing extra as null; the -1 comparisons elsewhere unbox
     * it.
     */
    private Long taskId;
    /**
     * Status as passed by the launching screen; showDetails writes it into the bean, so it decides
     * which action bar appears.
     */
    private String status;

    /**
     * Returns without launching when ViewTask is missing; launched for result with code 10300 so
     * the caller can react when this page finishes.
     */
    public static void start(Activity activity, long id, String status) {
        if (RoleChecker.lacksPermission("ViewTask")) return;
        Intent intent = new Intent(activity, TaskDetailsActivity.class);
        intent.putExtra("tid", id);
        intent.putExtra("status", status);
        activity.startActivityForResult(intent, 10300);
    }

    @Override
    protected void readIntent() {
        // A null default, rather than a number, lets a missing "tid" be told apart from any real
        // id.
        taskId = getLongExtra("tid", (Long) null);
        if (taskId == null) {
            // Returning right after closing skips reading the status for a page that is going
            // away.
            closePage();
            return;
        }
        status = getStringExtra("status");
    }

    @Override
    protected void initView() {
        refresh();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_m_project__task_details;
    }

    /**
     * Returns at once on null, leaving all bars hidden and no tabs. Otherwise fills the header,
     * shows at most one action bar, and builds the details, progress and attachment tabs.
     */
    private void showDetails(TaskDetailsBean data) {
        if (data == null) return;
        mName.setText("SG4-1号楼支模");
        mDateAndState.setText("36541297");
        data.setApply_finish_status("-1");
        data.setStatus(status);
        CommonUtils.showTaskStatus(data, State);

        // The branches are tried in order and only the first match shows its bar; for example
        // status "2" with TaskReceive shows the worker bar even when the finish conditions also
        // hold.
        if ("2".equals(data.getStatus()) && RoleChecker.hasPermission("TaskReceive")) {
            mActionLayoutWorker.setVisibility(View.VISIBLE);
        } else if (data.isIsundertake() && (data.getAllow_finish() == 1) && RoleChecker.hasPermission("TaskFinish")) {
            mActionLayoutApply.setVisibility(View.VISIBLE);
        } else if (data.isIsfinish() && "3".equals(data.getStatus()) && ("0".equals(data.getApply_finish_status()) || "3".equals(data.getApply_finish_status())) && RoleChecker.hasPermission("TaskFinishApprove")) {
                mActionLayoutCompany.setVisibility(View.VISIBLE);
        }

        // Clearing first keeps the list at three fragments when refresh runs again.
        fragments.clear();
        fragments.add(TaskDetailsFragment.newInstance(taskId, data));
        fragments.add(TaskProgressFragment.newInstance(taskId));
        fragments.add(TaskAttachmentFragment.newInstance(taskId));

        adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        // Titles pair with the fragments above by position: details, progress, attachments.
        adapter.setTitles(new String[]{"任务详情", "任务进度", "任务文件"});
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called after setAdapter so the tabs take their labels from the adapter's titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Hides every action bar before showDetails picks one, so a bar from an earlier state never
     * stays visible after a reload.
     */
    public void refresh() {
        mActionLayoutCompany.setVisibility(View.GONE);
        mActionLayoutWorker.setVisibility(View.GONE);
        mActionLayoutApply.setVisibility(View.GONE);
        // With -1 as the id the bars stay hidden and no tabs are built.
        if (taskId == -1)
            return;
        showDetails(new TaskDetailsBean());
    }

    /**
     * Entry point used after each successful server action and after a 10200 result.
     */
    public void reload() {
        refresh();
    }


    @OnClick(R.id.FinishApply)
    public void onMFinishApplyClicked() {
        // Permission is checked again at click time, not just when the bar was shown.
        if (RoleChecker.lacksPermission("TaskFinish")) return;
        if (taskId == -1)
            return;
        // The entered text comes back to onActivityResult under REQUEST_CODE_FINISH as "text1".
        CommonEditTextActivity.start(getActivity(), REQUEST_CODE_FINISH, 1, "完结申请", "申请说明", null);
    }

    @OnClick(R.id.GiveUp)
    public void onMGiveUpClicked() {
        if (taskId == -1)
            return;
        DenialTaskActivity.start(getActivity(), taskId);
    }

    @OnClick(R.id.Accept)
    public void onMAcceptClicked() {
        if (RoleChecker.lacksPermission("TaskReceive")) return;
        if (taskId == -1)
            return;
        // The server is called only from the dialog's confirm button, so dismissing the dialog
        // changes nothing.
        CommonUtils.showConfirmDialog(getActivity(), "提示", "确认接收？", new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLoadingDialog();
                // The loading dialog opened above is dismissed in onSuccess, which then reloads to
                // show the new action bar.
                getService(ProjectApi.class).receiveTask(taskId, 1).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> result) {
                        dismissLoadingDialog();
                        showToast("已接受");
                        reload();
                    }
                });
            }
        }});
    }

    @OnClick(R.id.Adopt)
    public void onMAdoptClicked() {
        if (taskId == -1)
            return;
        // The approval comment returns as "text1" and is sent by approveFinish in
        // onActivityResult.
        CommonEditTextActivity.start(getActivity(), REQUEST_CODE_ADOPT, 1, "同意审批", "审核批语", null);
    }

    @OnClick(R.id.Refuse)
    public void onMRefuseClicked() {
        if (taskId == -1)
            return;
        // Mode 3 with a second label asks for two texts; onActivityResult returns early unless
        // both "text1" and "text2" are present.
        CommonEditTextActivity.start(getActivity(), REQUEST_CODE_REFUSE, 3, "拒绝审批", "审核批语", "拒绝理由");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent adoptIndent) {
        super.onActivityResult(requestCode, resultCode, adoptIndent);
        // A cancelled entry screen sends nothing and leaves the page as it is.
        if (resultCode != RESULT_OK)
            return;
        String text1, text2;
        // A 10200 result only reloads and reads no extras.
        if (requestCode == 10200) {
            reload();
        } else if (requestCode == REQUEST_CODE_FINISH) {
            // Without the "text1" extra no request is sent and no loading dialog appears.
            if (adoptIndent == null || !adoptIndent.hasExtra("text1")) return;
            text1 = adoptIndent.getStringExtra("text1");
            showLoadingDialog();
            getService(ProjectApi.class).applyFinish(taskId, text1).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
                @Override
                public void onSuccess(AppBean<Boolean> result) {
                    dismissLoadingDialog();
                    showToast("已申请");
                    reload();
                }
            });
        } else if (requestCode == REQUEST_CODE_REFUSE) {
            // Refusal needs both the comment and the reason; either missing aborts before any
            // call.
            if (adoptIndent == null || !adoptIndent.hasExtra("text1") || !adoptIndent.hasExtra("text2"))
                return;
            text1 = adoptIndent.getStringExtra("text1");
            text2 = adoptIndent.getStringExtra("text2");
            showLoadingDialog();
            getService(ProjectApi.class).refuseFinish(taskId, text1, text2).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
                @Override
                public void onSuccess(AppBean<Boolean> result) {
                    dismissLoadingDialog();
                    showToast("审批拒绝");
                    reload();
                }
            });
        } else if (requestCode == REQUEST_CODE_ADOPT) {
            if (adoptIndent == null || !adoptIndent.hasExtra("text1")) return;
            text1 = adoptIndent.getStringExtra("text1");
            showLoadingDialog();
            // On success the page reloads, so the approval bar is hidden if the new state no
            // longer qualifies.
            getService(ProjectApi.class).approveFinish(taskId, text1).enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
                @Override
                public void onSuccess(AppBean<Boolean> result) {
                    dismissLoadingDialog();
                    showToast("审批通过");
                    reload();
                }
            });
        }
    }
}
