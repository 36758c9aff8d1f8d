/*
 * Draws two pie charts with text legends from a project bean passed as JSON. One pie shows used
 * against remaining days, the other each work type's share. newInstance serialises the bean with
 * Gson into the "data" argument. initView parses it back and sets up both pie configs. initData
 * then binds the values, adding one legend row per work type to a linear layout.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.utils.DensityUtils;

import com.google.gson.Gson;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.Iterator;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.PerformanceBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.widget.ShapeTextView;

/**
 * 功能描述：绩效统计
 */
public class PerformanceStatisticsFragment extends BaseFragment {

    /**
     * The ShapeTextView labels get a coloured left marker through setDrawLeft, set in bindData to
     * match the slice colours.
     */
    @BindView(R.id.fragment_performance_statistics_text_working_hours)
    ShapeTextView mTextWorkingHours;    //已工作时数
    @BindView(R.id.fragment_performance_statistics_text_working_hours_value)
    TextView mTextWorkingHoursValue;    //已工作时数 值
    @BindView(R.id.fragment_performance_statistics_text_wait_hours)
    ShapeTextView mTextWaitHours;   //待工作时长
    @BindView(R.id.fragment_performance_statistics_text_wait_hours_value)
    TextView mTextWaitHoursValue;   //待工作时长 值
    @BindView(R.id.fragment_performance_statistics_animated_pie_wait_hours)
    AnimatedPieView mAnimatedPieWaitHours;  //待工作时长
    @BindView(R.id.fragment_performance_statistics_text_wait_hours_ratio)
    TextView mTextWaitHoursRatio;   //待工作时长 百分比
    @BindView(R.id.fragment_performance_statistics_animated_pie_working_ratio)
    AnimatedPieView mAnimatedPieWorkingRatio;   //工种比例
    @BindView(R.id.fragment_performance_statistics_layout_working_ratio)
    LinearLayout mLayoutWorkingRatio;   //工种比例 列表

    /**
     * Stays null when the "data" argument is absent or fails to parse; bindData then returns
     * without drawing anything.
     */
    private PerformanceBean.ProjectlistBean projectBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_project__performance_statistics;
    }

    @Override
    protected void initView(View v) {
        String json = getStringArgument("data");
        if (json != null) {
            try {
                // Any parse exception is swallowed, leaving projectBean null.
                projectBean = new Gson().fromJson(json, PerformanceBean.ProjectlistBean.class);
            } catch (Exception e) {
            }
        }

        initPieViews();
    }

    @Override
    protected void initData(View v) {
        bindData(projectBean);
    }

    /**
     * 设置饼图配置
     */
    private void initPieViews() {
        // Reuses a config already on the view and creates one only if none exists. Only the
        // work-type pie below gets autoSize(false).
        AnimatedPieViewConfig config = mAnimatedPieWaitHours.getConfig();
        if (config == null) {
            config = createPieConfig();
        }
        mAnimatedPieWaitHours.applyConfig(config);

        config = mAnimatedPieWorkingRatio.getConfig();
        if (config == null) {
            config = createPieConfig();
        }
        config.autoSize(false);
        mAnimatedPieWorkingRatio.applyConfig(config);
    }

    /**
     * 创建饼图配置
     */
    private AnimatedPieViewConfig createPieConfig() {
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        // Text, touch and touch animation are off. Slices are 2 degrees apart, the 1000 ms
        // animation starts at -90 degrees (the top), and the 17 dp stroke width is converted to
        // pixels.
        config.animOnTouch(false).drawText(false).strokeMode(false).splitAngle(2).duration(1000L)
                .canTouch(false).startAngle(-90f).strokeWidth(DensityUtils.dp2px(17));

        return config;
    }

    /**
     * 绑定数据
     */
    private void bindData(PerformanceBean.ProjectlistBean bean) {
        if (bean == null) {
            return;
        }
        // The map is read as one pair: its first key is the used days and that key's value the
        // remaining days.
        Map<String, String> task_situation = bean.getTask_situation();
        if (task_situation != null && task_situation.size() > 0) {
            //已用时长(天)
            String key = task_situation.keySet().iterator().next();
            //剩余时长(天)
            String value = task_situation.get(key);
            int usedDays = 0, remainingDays = 0;
            try {
                // If either string fails to parse, both numbers fall back to whatever was set
                // before the failure. If key parses but value does not, remainingDays stays 0.
                usedDays = Integer.parseInt(key);
                remainingDays = Integer.parseInt(value);
            } catch (Exception e) {
            }
            // A zero total returns from bindData, so the work-type chart below is skipped too. It
            // also avoids dividing by zero in the fractions.
            int total = usedDays + remainingDays;
            if (total == 0) {
                return;
            }

            //饼图
            AnimatedPieViewConfig config = mAnimatedPieWaitHours.getConfig();
            if (usedDays > 0) {
                // Slices are fractions of the total. For example, used 3 and remaining 7 give
                // total 10 and slices 0.3 and 0.7. A part with zero days adds no slice.
                config.addData(new SimplePieInfo(1f * usedDays / total, 0xFF30AFFF));
            }
            if (remainingDays > 0) {
                config.addData(new SimplePieInfo(1f * remainingDays / total, 0xFFC6C6C6));
            }

            // Shows the used share, 0.3 in the example above, passed to CommonUtils.formatPercent
            // with 1 as its second argument.
            mTextWaitHoursRatio.setText(CommonUtils.formatPercent(1f * usedDays / total, 1));

            //文字描述
            mTextWorkingHours.setDrawLeft(0xFF30AFFF);
            mTextWaitHours.setDrawLeft(0xFFC6C6C6);
            mTextWorkingHoursValue.setText(usedDays + "天");
            mTextWaitHoursValue.setText(remainingDays + "天");

            mAnimatedPieWaitHours.start();
        }

        // Each entry adds a legend row. A slice is added only when the value is positive, and the
        // raw value is used as the slice's value.
        Map<String, Float> dickworklist = bean.getDickworklist();
        if (dickworklist != null && dickworklist.size() > 0) {
            AnimatedPieViewConfig config = mAnimatedPieWorkingRatio.getConfig();
            Iterator<String> it = dickworklist.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                Float value = dickworklist.get(key);
                int color = getColorForType(key);
                addRatioItem(key, value, color);

                if (value > 0) {
                    config.addData(new SimplePieInfo(value, color));
                }
            }
            mAnimatedPieWorkingRatio.start();
        }
    }

    /**
     * Null and unmatched type names fall back to colorPrimary, the same colour as the first named
     * case.
     */
    private int getColorForType(String type) {
        int colorId;
        if (type == null) {
            colorId = R.color.colorPrimary;
        } else {
            switch (type) {
                case "搬运工":
                    colorId = R.color.colorPrimary;
                    break;
                case "水泥工":
                    colorId = R.color.colorYellow_1;
                    break;
                case "管道工":
                    colorId = R.color.colorGreen_1;
                    break;
                default:
                    colorId = R.color.colorPrimary;
                    break;
            }
        }
        // Resolves the resource through getContext(), so the fragment must be attached when this
        // runs.
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * 工种比例 列表
     *
     * @param type    文字
     * @param percent 百分比
     * @param color   颜色
     */
    private void addRatioItem(String type, float percent, int color) {
        ShapeTextView textView = new ShapeTextView(getContext());
        // The float is appended as is, so type "A" with 12.5 gives "A  12.5%", and 12 shows as
        // "12.0%".
        textView.setText(type + "  " + percent + "%");
        textView.setDrawLeft(color);
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(5));
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.topMargin = DensityUtils.dp2px(15);
        mLayoutWorkingRatio.addView(textView, params);
    }

    public static PerformanceStatisticsFragment newInstance(PerformanceBean.ProjectlistBean projectBean) {
        String json = null;
        try {
            // If serialisation throws, json stays null. The fragment then gets a null "data"
            // argument and shows nothing.
            json = new Gson().toJson(projectBean);
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        PerformanceStatisticsFragment fragment = new PerformanceStatisticsFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
}
