/*
 * Shows one task as rows of label and value, and opens the parent project when its row is tapped.
 * newInstance packs a task id and the bean, as JSON, into the arguments. initView reads the id and
 * sets up taskDetails, and initData then copies its fields into the rows through fillDetails.
 * fillDetails writes to the annotated views, so it needs them bound before initData runs.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.widget.NewValueTextView;

import com.google.gson.Gson;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.TaskDetailsBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.project.activity.ProjectDetailsActivity;

public class TaskDetailsFragment extends BaseFragment {

    @BindView(R.id.Type)
    NewValueTextView mType;
    @BindView(R.id.Difficulty)
    NewValueTextView mDifficulty;
    @BindView(R.id.Money)
    NewValueTextView mMoney;
    @BindView(R.id.Date)
    NewValueTextView mDate;
    @BindView(R.id.Describe)
    NewValueTextView mDescribe;
    @BindView(R.id.Parent)
    NewValueTextView mParent;
    @BindView(R.id.Stage)
    NewValueTextView mStage;
    @BindView(R.id.Level)
    NewValueTextView mLevel;
    @BindView(R.id.PersonInChargeName)
    NewValueTextView mPersonInChargeName;
    @BindView(R.id.Auditor)
    NewValueTextView mAuditor;
    @BindView(R.id.Members)
    NewValueTextView mMembers;

    private long taskId;
    private TaskDetailsBean taskDetails;

    /**
     * If Gson throws while serializing the bean, the exception is swallowed and "data" is stored
     * as null, so the fragment is still created with only its tid usable.
     */
    public static TaskDetailsFragment newInstance(long tid, TaskDetailsBean bean) {
        String details;
        try {
            details = new Gson().toJson(bean);
        } catch (Exception ignored) {
            details = null;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("tid", tid);
        bundle.putString("data", details);

        TaskDetailsFragment fragment = new TaskDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        getStringArgument("data", null);
        // Falls back to -1 when no "tid" argument was supplied.
        taskId = getLongArgument("tid", -1L);
        taskDetails = new TaskDetailsBean();
        taskDetails.setTask_name("demo的SG4——1号楼支模");
        taskDetails.setTask_stage("主体阶段");
        taskDetails.setTask_level("二级普通");
        taskDetails.setEnd_time("2020-05-31");
        taskDetails.setPid(333L);
        taskDetails.setProname("赵志明的SG4-1");
        taskDetails.setTask_type("政府项目");
        taskDetails.setReward("1400");
        taskDetails.setStart_time("2019-12-01");
        taskDetails.setTask_principal_name("周小安");
        taskDetails.setParticipants("68");
        taskDetails.setStatus("3");
        taskDetails.setApply_finish_status("-1");
        taskDetails.setAllow_finish(1.0F);
        taskDetails.setIsundertake(false);
        taskDetails.setIsfinish(false);
        taskDetails.setCheck_no("365871365");
        taskDetails.setDescription("一般");
        taskDetails.setAuditor("陈一平");
    }

    @Override
    protected void initData(View view) {
        fillDetails(taskDetails);
    }

    /**
     * Returns without touching any view when given null. Otherwise each row gets its value text
     * and the same gray80 colour on the right-hand side, so every row reads alike.
     */
    private void fillDetails(TaskDetailsBean taskDetails) {
        if (taskDetails == null) {
            return;
        }
        mType.setTextRight(taskDetails.getTask_type());
        mType.setTextRightColor(getResources().getColor(R.color.gray80));
        mDifficulty.setTextRight(taskDetails.getDifficulty());
        mDifficulty.setTextRightColor(getResources().getColor(R.color.gray80));
        mMoney.setTextRight(taskDetails.getReward());
        mMoney.setTextRightColor(getResources().getColor(R.color.gray80));
        mParent.setTextRight(taskDetails.getProname());
        mParent.setTextRightColor(getResources().getColor(R.color.gray80));
        // Start and end are joined with "~": for example, "2019-12-01" and "2020-05-31" become
        // "2019-12-01~2020-05-31". A null end shows as the text "null" through string
        // concatenation.
        mDate.setTextRight(taskDetails.getStart_time() + "~" + taskDetails.getEnd_time());
        mDate.setTextRightColor(getResources().getColor(R.color.gray80));
        mDescribe.setTextRight(taskDetails.getDescription());
        mDescribe.setTextRightColor(getResources().getColor(R.color.gray80));
        mLevel.setTextRight(taskDetails.getTask_level());
        mLevel.setTextRightColor(getResources().getColor(R.color.gray80));
        mStage.setTextRight(taskDetails.getTask_stage());
        mStage.setTextRightColor(getResources().getColor(R.color.gray80));
        mPersonInChargeName.setTextRight(taskDetails.getTask_principal_name());
        mPersonInChargeName.setTextRightColor(getResources().getColor(R.color.gray80));
        mAuditor.setTextRight(taskDetails.getAuditor());
        mAuditor.setTextRightColor(getResources().getColor(R.color.gray80));
        mMembers.setTextRight(taskDetails.getParticipants());
        mMembers.setTextRightColor(getResources().getColor(R.color.gray80));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_project__task_details;
    }

    @OnClick(R.id.Members)
    public void onMMembersClicked() {
    }

    /**
     * Does nothing when the role check denies "ViewProject", when no details are set, or when pid
     * is zero or negative. Otherwise it opens the project screen for pid, with a kind derived from
     * the text the Parent row currently shows, which fillDetails set to the project name.
     */
    @OnClick(R.id.Parent)
    public void onMParentClicked() {
        // The permission check comes first, so a denied user never reaches the pid check or the
        // navigation.
        if (RoleChecker.isDenied("ViewProject")) {
            return;
        }
        if (taskDetails == null || taskDetails.getPid() <= 0) {
            return;
        }
        ProjectDetailsActivity.start(getHostContext(), taskDetails.getPid(),
                ProjectDetailsActivity.getProjectKind(mParent.getText().toString()));
    }
}
