package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.WagesExamDetailBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 考试详情：时间、地点、说明；可报名(状态1)时可以报名。
 */
public class WagesTypDetailActivity extends TitleActivity {

    public static void start(Context context, long examId, int stepState) {
        context.startActivity(new Intent(context, WagesTypDetailActivity.class).putExtra("exam_id", examId).putExtra("step_state", stepState));
    }

    protected TextView title, city, time, state, content, action;
    protected ImageView image;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_wages__exam_detail;
    }

    @Override
    protected void initView() {
        setTitle("考试详情");
        title = findViewById(R.id.exam_detail_title);
        city = findViewById(R.id.exam_detail_city);
        time = findViewById(R.id.exam_detail_time);
        state = findViewById(R.id.exam_detail_state);
        content = findViewById(R.id.exam_detail_content);
        image = findViewById(R.id.exam_detail_image);
        action = findViewById(R.id.exam_detail_action);
        action.setOnClickListener(v -> signUp());
    }

    @Override
    protected void loadData() {
        getApi(CollectService.class).getExamDetail(getLongExtra("exam_id", 0L)).enqueue(new MsgCallback<AppBean<WagesExamDetailBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<WagesExamDetailBean> bean) {
                if (bean.getData() != null) {
                    bind(bean.getData());
                }
            }
        });
    }

    protected void bind(WagesExamDetailBean data) {
        title.setText(data.getTitle());
        city.setText(data.getCity_name());
        time.setText(data.getStart_timeF() + "至" + data.getEnd_timeF());
        content.setText(data.getContent());
        state.setText(stateText(data.getStep_state()));
        action.setVisibility(data.getStep_state() == 1 ? View.VISIBLE : View.GONE);
    }

    static String stateText(int stepState) {
        switch (stepState) {
            case 1: return "可报名";
            case 2: return "已报名";
            case 3: return "已开考";
            case 4: return "已通过";
            case 5: return "未通过";
            default: return "未报名";
        }
    }

    private void signUp() {
        getApi(CollectService.class).signUpExam(getLongExtra("exam_id", 0L)).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Boolean> bean) {
                showToast("报名成功");
                loadData();
            }
        });
    }
}
