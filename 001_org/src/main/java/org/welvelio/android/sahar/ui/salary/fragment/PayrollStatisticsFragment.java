/*
 * Shows one month's payroll statistics for the user's company. Picking a date in the date selector
 * first clears the views with resetViews, then loadPayroll fetches StaffPayrolls by company, year
 * and month. showStatistics fills the staff count text, a row of avatars, a three-slice pie
 * (normal, fail, unissued) and the matching legend labels. The attendances field links the loaded
 * list to the avatar clicks and the detail dialog, both of which open MyPayrollActivity for one
 * person. initView must run before initData and any load, since it computes the sizes and
 * pieColors that rendering uses.
 */
package org.welvelio.android.sahar.ui.salary.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.util.DensityUtils;
import cc.velledex.android.basicuse.util.SpanUtils;
import cc.velledex.android.basicuse.util.StringUtils;
import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AttendanceStaffBean;
import org.welvelio.android.sahar.bean.salary.StaffPayrollsBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.salary.activity.MyPayrollActivity;
import org.welvelio.android.sahar.widget.SelectTimeLayout;
import org.welvelio.android.sahar.widget.ShapeTextView;

@SuppressLint("NonConstantResourceId")
public class PayrollStatisticsFragment extends BaseFragment {
    /**
     * Argument keys shared by newInstance and initView; the source value uses the literal
     * "source_from" in both places instead of a constant.
     */
    protected static final String KEY_PID = "PID";
    protected static final String KEY_NO = "NO";

    @BindView(R.id.SelectDate)
    SelectTimeLayout vSelectDate;
    @BindView(R.id.StartAttendancesList)
    LinearLayout vStartAttendancesList;
    @BindView(R.id.StartNumber)
    TextView vStartNumber;
    @BindView(R.id.StartAttendancesLayout)
    LinearLayout vStartAttendancesLayout;
    @BindView(R.id.StartPieView)
    AnimatedPieView vStartPieView;
    @BindView(R.id.Normal)
    ShapeTextView vNormal;
    @BindView(R.id.Fail)
    ShapeTextView vFail;
    @BindView(R.id.Unissued)
    ShapeTextView vUnissued;

    /**
     * Avatar right margin in pixels (16dp). It is also passed to the legend labels'
     * setCircleDrawable.
     */
    private int avatarMargin;//头像间距
    private int avatarSize, pieSpacing, primaryColor, borderWidth;
    /**
     * Three colours indexed 0 normal, 1 fail, 2 unissued. The pie slices and legend labels use the
     * same order, and index 1 also colours avatar borders.
     */
    private int[] pieColors;

    /**
     * Taken from UserSession in initData and sent with every payroll request.
     */
    private Long companyId;
    private long projectId;
    private String projectNo;
    /**
     * Created in initData. Its selected date at click time is forwarded to MyPayrollActivity.
     */
    CommonUtils.DateSelector dateSelector;
    /**
     * Null until a load returns data, and set back to null on each date pick, so the detail dialog
     * never lists a previous month's staff.
     */
    private List<AttendanceStaffBean> attendances;
    private int sourceFrom;
    /**
     * Stores project id, project number and source in the arguments for initView to read back.
     * None of them are used in the payroll request itself; they are only forwarded to
     * MyPayrollActivity.
     */
    public static PayrollStatisticsFragment newInstance(long projectId, String projectNo, int from) {
        PayrollStatisticsFragment fragment = new PayrollStatisticsFragment();
        Bundle row = new Bundle();
        row.putLong(KEY_PID, projectId);
        row.putString(KEY_NO, projectNo);
        row.putInt("source_from", from);
        fragment.setArguments(row);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_salary__staff_payroll;
    }

    @Override
    protected void initView(View root) {
        if (getArguments() != null) {
            projectId = getArguments().getLong(KEY_PID);
            projectNo = getArguments().getString(KEY_NO);
            sourceFrom = getArguments().getInt("source_from");
        }
        vSelectDate.applyLightBackground();
        primaryColor = ContextCompat.getColor(getCurrentContext(), R.color.colorPrimary);
        avatarSize = DensityUtils.dp2px(40.0F);
        avatarMargin = DensityUtils.dp2px(16.0F);
        borderWidth = DensityUtils.dp2px(1.5F);
        pieSpacing = DensityUtils.dp2px(16.0F);
        // Resolved once from resources against the current context; showStatistics and
        // renderAttendanceAvatars index into this array.
        pieColors = new int[]{ContextCompat.getColor(getCurrentContext(), R.color.colorPrimary), ContextCompat.getColor(getCurrentContext(), R.color.colorRed_1),
                ContextCompat.getColor(getCurrentContext(), R.color.colorGray_1)
        };
        // Each legend label gets a circle drawable in its slice's colour so the legend matches the
        // pie.
        vNormal.setCircleDrawable(pieColors[0], avatarMargin);
        vFail.setCircleDrawable(pieColors[1], avatarMargin);
        vUnissued.setCircleDrawable(pieColors[2], avatarMargin);
    }

    @Override
    protected void initData(View root) {
        companyId = UserSession.getCompanyId();
        // Every date picked triggers a reset and then a fresh load, so the views are cleared while
        // the request is in flight.
        dateSelector = new CommonUtils.DateSelector(2, vSelectDate, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                resetViews();
                // The day is passed along but only year and month reach getStaffPayrolls.
                loadPayroll(year, month, dayOfMonth);
            }
        });
    }

    private void loadPayroll(int year, int month, int day) {
        // hideLoading is called only from onSuccess, just before rendering.
        showLoading();
        getService(AttendanceApi.class).getStaffPayrolls(companyId, year, month).enqueue(new MsgCallback<AppBean<StaffPayrollsBean>>(getCurrentContext()) {
            @Override
            public void onSuccess(AppBean<StaffPayrollsBean> result) {
                hideLoading();
                showStatistics(result.getData());
            }
        });
    }

    private void resetViews() {
        // Starting the pie with an empty config clears the previous slices. Each label becomes its
        // tag text followed by "-" until data arrives.
        com.razerdp.widget.animatedpieview.AnimatedPieViewConfig pieConfig = buildPieConfig();
        attendances = null;
        vStartAttendancesList.removeAllViews();
        vStartNumber.setText(null);
        vStartAttendancesLayout.setVisibility(View.INVISIBLE);
        vStartPieView.start(pieConfig);
        vNormal.setText(vNormal.getTag() + "-");
        vFail.setText(vFail.getTag() + "-");
        vUnissued.setText(vUnissued.getTag() + "-");
    }

    private void showStatistics(StaffPayrollsBean data) {
        // With no data the reset state from resetViews stays on screen.
        if (data == null) {
            return;
        }
        List<AttendanceStaffBean> attendances = data.getPayrolls();
        this.attendances = attendances;
        // The count text and avatar row appear only for a non-empty list; otherwise the layout
        // stays INVISIBLE as resetViews left it.
        if (attendances != null && attendances.size() > 0) {
            vStartNumber.setText(buildCountText(data.getTotal_number(), data.getPercentage()));
            renderAttendanceAvatars(vStartAttendancesList, attendances);
            vStartAttendancesLayout.setVisibility(View.VISIBLE);
        }
        com.razerdp.widget.animatedpieview.AnimatedPieViewConfig pieConfig = buildPieConfig();
        int normalNumber = 0, failNumber = 0, unissuedNumber = 0;
        // Null counts become 0. A count that fails to parse stops the remaining parses, so normal
        // "5" with fail "x" gives 5, 0, 0.
        try {
            normalNumber = data.getNormal_number() != null ? Integer.parseInt(data.getNormal_number()) : 0;
            failNumber = data.getFail_number() != null ? Integer.parseInt(data.getFail_number()) : 0;
            unissuedNumber = data.getUnissued() != null ? Integer.parseInt(data.getUnissued()) : 0;
        } catch (Exception e) {
        }
        // Slices are added in colour-array order so each slice matches its legend label.
        pieConfig.addData(new SimplePieInfo(normalNumber, pieColors[0]), false)
                .addData(new SimplePieInfo(failNumber, pieColors[1]), false)
                .addData(new SimplePieInfo(unissuedNumber, pieColors[2]), false);
        vStartPieView.start(pieConfig);
        // The label is the tag, then the count with 人, then the formatted money with 元. For
        // example, tag T, count 5 and money M give "T5人 M元"; the unissued label has no amount.
        vNormal.setText(StringUtils.format("%s%d人 %s元", vNormal.getTag(), normalNumber, CommonUtils.formatMoney(data.getNormal_money(), false)));
        vFail.setText(StringUtils.format("%s%d人 %s元", vFail.getTag(), failNumber, CommonUtils.formatMoney(data.getFail_money(), false)));
        vUnissued.setText(StringUtils.format("%s%d人", vUnissued.getTag(), unissuedNumber));
    }

    /**
     * Builds a fresh configuration on each call, so the reset and the data render never share
     * slice data. The pie starts at the top (-90°), draws no text, ignores touch and animates over
     * 800 ms with a 0.7 radius ratio.
     */
    private com.razerdp.widget.animatedpieview.AnimatedPieViewConfig buildPieConfig() {
        com.razerdp.widget.animatedpieview.AnimatedPieViewConfig pieConfig = new com.razerdp.widget.animatedpieview.AnimatedPieViewConfig();
        pieConfig.startAngle(-90.0F).drawText(false)
                .strokeMode(false)
                .splitAngle(1.5f)
                .canTouch(false)
                .duration(800L)
                .strokeWidth(pieSpacing)
                .guideLineWidth(0)
                .pieRadiusRatio(.7f)
                .animatePie(false)
                .interpolator(new DecelerateInterpolator())
                .focusAlpha(34)
                .autoSize(true);
        return pieConfig;
    }

    /**
     * Total "12" and percentage "80%" give "12人，80%发放", with both values in the primary colour.
     */
    private SpannableStringBuilder buildCountText(String total, String percentage) {
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(SpanUtils.colorText(total, this.primaryColor));
        result.append("人，");
        result.append(SpanUtils.colorText(percentage, this.primaryColor));
        result.append("发放");
        return result;
    }

    /**
     * Appends one 40dp square avatar with a 16dp right margin per staff member. The container is
     * not cleared here; resetViews does that before each load.
     */
    private void renderAttendanceAvatars(LinearLayout container, List<AttendanceStaffBean> avatars) {
        if (container == null || avatars == null || avatars.size() == 0) {
            return;
        }
        for (int i = 0; i < avatars.size(); i++) {
            AttendanceStaffBean avatar = avatars.get(i);
            CircleImageView avatarView = new CircleImageView(getCurrentContext());
            // A thickening value of 1 marks the avatar with a 1.5dp border in the fail colour.
            if (avatar.getThickening() == 1) {
                avatarView.setBorderWidth(borderWidth);
                avatarView.setBorderColor(pieColors[1]);
            }
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
            itemLp.rightMargin = avatarMargin;
            container.addView(avatarView, itemLp);
            ImageLoader.loadAvatar(getCurrentContext(), avatarView, avatar.getProfile_photo());
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens that person's payroll for the date selected at click time, with the
                    // project id, project number and source passed in through newInstance.
                    MyPayrollActivity.start(getCurrentContext(), avatar.getUserid(), avatar.getReal_name(), dateSelector.getSelectedDate(), projectId, projectNo, sourceFrom);
                }
            });
        }
    }

    @OnClick(R.id.StartAttendancesLayout)
    public void onStartNumberClicked() {
        // A local copy keeps the dialog's item clicks pointing at the list shown, even if a new
        // date pick later nulls the field.
        List<AttendanceStaffBean> attendances = this.attendances;
        if (attendances == null) {
            return;
        }
        // Each row maps Name and Amount to the row layout's ids. Rows keep list order, so the
        // dialog's which index maps straight back into attendances.
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < attendances.size(); i++) {
            AttendanceStaffBean attendance = attendances.get(i);
            Map<String, String> map = new HashMap<>();
            map.put("Name", attendance.getReal_name());
            map.put("Amount", CommonUtils.formatMoney(attendance.getAmount(), false));
            list.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(getCurrentContext(), list, R.layout.item_m_salary__staff_payroll,
                new String[]{"Name", "Amount"}, new int[]{R.id.Name, R.id.Amount});
        // Tapping a row opens that person's payroll, like the avatar clicks; the 关闭 button only
        // dismisses the dialog.
        new AlertDialog.Builder(getCurrentContext())
                .setTitle("人员详情")
                .setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AttendanceStaffBean attendance = attendances.get(which);
                        MyPayrollActivity.start(getCurrentContext(), attendance.getUserid(), attendance.getReal_name(), dateSelector.getSelectedDate(), projectId, projectNo, sourceFrom);
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }
}
