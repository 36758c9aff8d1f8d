package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;

import org.welvelio.android.sahar.bean.contract.WagesExamDetailBean;

/**
 * 考试记录详情：考试信息和成绩、结果。
 */
public class WagesHistroryDetailActivity extends WagesTypDetailActivity {

    public static void start(Context context, long examId, int stepState) {
        context.startActivity(new Intent(context, WagesHistroryDetailActivity.class).putExtra("exam_id", examId).putExtra("step_state", stepState));
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("考试记录");
    }

    @Override
    protected void bind(WagesExamDetailBean data) {
        super.bind(data);
        state.setText(stateText(data.getStep_state()) + (data.getScore() == null ? "" : "  成绩：" + data.getScore()));
    }
}
