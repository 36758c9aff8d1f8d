/*
 * Shows one day's staff attendance in two matching sections, start of work and cut-off. Each
 * section has a time, a row of avatars, a headcount line, a pie chart and three counts. loadData
 * attaches a DateSelector to mSelectDate; each picked date clears both sections through
 * resetViews, then requests that day through loadAttendance, whose success callback passes the
 * data to bindAttendance. The two staff lists are kept in fields so the section click handlers can
 * open a dialog of the people bound for the current date.
 */
package org.welvelio.android.sahar.ui.project.fragment;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.utils.TextViewUtils;
import cc.velledex.android.basicuse.utils.DensityUtils;
import cc.velledex.android.basicuse.utils.SpanUtils;
import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.util.Calendar;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.AttendanceStaffBean;
import org.welvelio.android.sahar.bean.salary.MyStaffAttendanceBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.project.activity.OtherCheckWorkAttendanceActivity;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

/**
 * 考勤
 */
public class StaffAttendanceFragment extends BaseFragment {
    @BindView(R.id.SelectDate)
    SelectTimeLayout mSelectDate;
    /**
     * Kept as a field because the start-section dialog reads getSelectedDate from it when a person
     * is picked.
     */
    CommonUtils.DateSelector dateSelector;
    @BindView(R.id.StartTime)
    ValueTextView mStartTime;
    @BindView(R.id.StartAttendancesList)
    LinearLayout mStartAttendancesList;
    @BindView(R.id.StartNumber)
    TextView mStartNumber;
    @BindView(R.id.StartAttendancesLayout)
    LinearLayout mStartAttendancesLayout;
    @BindView(R.id.StartPieView)
    AnimatedPieView mStartPieView;
    @BindView(R.id.StartNormalClockIn)
    ValueTextView mStartNormalClockIn;
    @BindView(R.id.StartAbnormalClockIn)
    ValueTextView mStartAbnormalClockIn;
    @BindView(R.id.StartNotClockIn)
    ValueTextView mStartNotClockIn;
    @BindView(R.id.CutTime)
    ValueTextView mCutTime;
    @BindView(R.id.CutAttendancesList)
    LinearLayout mCutAttendancesList;
    @BindView(R.id.CutNumber)
    TextView mCutNumber;
    @BindView(R.id.CutAttendancesLayout)
    LinearLayout mCutAttendancesLayout;
    @BindView(R.id.CutPieView)
    AnimatedPieView mCutPieView;
    @BindView(R.id.CutNormalClockIn)
    ValueTextView mCutNormalClockIn;
    @BindView(R.id.CutAbnormalClockIn)
    ValueTextView mCutAbnormalClockIn;
    @BindView(R.id.CutNotClockIn)
    ValueTextView mCutNotClockIn;
    /**
     * Colour for the highlighted number and percentage in buildCountText.
     */
    private int primaryColor;
    private int avatarSize;
    private int avatarMargin;

    private int pieStrokeWidth;
    /**
     * Last staff list bound for each section. It is null after resetViews or when the response has
     * no list, and the click handlers return early while it is null.
     */
    private List<AttendanceStaffBean> startAttendances;
    private List<AttendanceStaffBean> cutAttendances;
    /**
     * Slice colours by index: 0 normal, 1 abnormal, 2 absence. bindAttendance adds slices in this
     * same order, so the order here sets which count gets which colour.
     */
    private int[] pieColors;

    public static StaffAttendanceFragment newInstance() {

        // No arguments are stored; the Bundle stays empty.
        Bundle bundle = new Bundle();
        StaffAttendanceFragment fragment = new StaffAttendanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_project__staff_attendance;
    }

    @Override
    protected void initValues(View view) {
        mSelectDate.applyLightBackground();
        primaryColor = ContextCompat.getColor(getActivityContext(), R.color.colorPrimary);
        // Pixel sizes are computed once here and reused by addAvatars for every avatar and by
        // createPieConfig for every pie.
        avatarSize = DensityUtils.dp2px(40.0F);
        avatarMargin = DensityUtils.dp2px(16.0F);

        pieStrokeWidth = DensityUtils.dp2px(10.0F);
        pieColors = new int[]{
                ContextCompat.getColor(getActivityContext(), R.color.colorPrimary),
                ContextCompat.getColor(getActivityContext(), R.color.colorRed_1),
                ContextCompat.getColor(getActivityContext(), R.color.colorGray_1)
        };
    }

    @Override
    protected void loadData(View view) {
        // Attendance is requested only from this listener, so nothing loads until a date is set
        // through the selector.
        dateSelector = new CommonUtils.DateSelector(Calendar.DAY_OF_MONTH,
                mSelectDate,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Clearing comes first so the previous date's values are not shown while
                        // the new request runs. It also matters because addAvatars only appends,
                        // so without removeAllViews the old avatars would stay in the row.
                        resetViews();
                        loadAttendance(year, month, dayOfMonth);
                    }
                });
    }

    private void loadAttendance(int year, int month, int day) {
        // hideLoading is called only inside onSuccess, just before the data is bound.
        showLoading();
        createApi(AttendanceApi.class)
                .getStaffAttendance(year, month, day)
                .enqueue(new MsgCallback<AppBean<MyStaffAttendanceBean>>(getActivityContext()) {
                    @Override
                    public void onSuccess(AppBean<MyStaffAttendanceBean> response) {
                        hideLoading();
                        // getData can be null; bindAttendance then returns and the "-"
                        // placeholders from resetViews stay.
                        bindAttendance(response.getData());
                    }
                });
    }

    private void resetViews() {
        // A config with no slices, shared by both pies, so both charts show empty until data is
        // bound.
        AnimatedPieViewConfig config = createPieConfig();
        mStartTime.setText(null);
        startAttendances = null;
        mStartAttendancesList.removeAllViews();
        mStartNumber.setText(null);
        // INVISIBLE hides the headcount and avatars but keeps their space, so the layout does not
        // jump when data arrives.
        mStartAttendancesLayout.setVisibility(View.INVISIBLE);
        mStartPieView.start(config);
        mStartNormalClockIn.setText("-");
        mStartAbnormalClockIn.setText("-");
        mStartNotClockIn.setText("-");

        mCutTime.setText(null);
        cutAttendances = null;
        mCutAttendancesList.removeAllViews();
        mCutNumber.setText(null);
        mCutAttendancesLayout.setVisibility(View.INVISIBLE);
        mCutPieView.start(config);
        mCutNormalClockIn.setText("-");
        mCutAbnormalClockIn.setText("-");
        mCutNotClockIn.setText("-");
    }

    /**
     * Binds the start section, then the cut-off section, in the same steps. The counts arrive as
     * strings and are parsed in order normal, abnormal, absence. A parse failure stops the rest of
     * that try block, so earlier counts keep their value and later ones stay zero. For example,
     * normal "5", abnormal "x" and absence "2" give 5, 0 and 0.
     */
    private void bindAttendance(MyStaffAttendanceBean data) {

        if(data == null)
            return;

        mStartTime.setText(data.getStart_work());
        List<AttendanceStaffBean> start_attendancelis = data.getStart_attendancelis();
        startAttendances = start_attendancelis;
        // The headcount line and avatars appear only for a non-empty list. An empty list is still
        // stored in startAttendances.
        if(start_attendancelis != null && start_attendancelis.size() > 0) {
            mStartNumber.setText(buildCountText(data.getStart_number(),data.getStart_ratio()));
            addAvatars(mStartAttendancesList, start_attendancelis);
            mStartAttendancesLayout.setVisibility(View.VISIBLE);
        }
        // Each pie needs its own config because addData adds to the config it is called on.
        AnimatedPieViewConfig config = createPieConfig();
        int normalCount = 0;
        int abnormalCount = 0;
        int absenceCount = 0;
        try {
            if(data.getStart_normal() != null)
                normalCount = Integer.parseInt(data.getStart_normal());

            if(data.getStart_abnormal() != null)
                abnormalCount = Integer.parseInt(data.getStart_abnormal());
            if(data.getStart_absence() != null)
                absenceCount = Integer.parseInt(data.getStart_absence());

        }catch (Exception ex){
            // counts that are not numbers stay zero
        }
        // The slices are added in the order of pieColors, so normal, abnormal and absence each get
        // their matching colour.
        config
                .addData(new SimplePieInfo(normalCount,pieColors[0]),false)
                .addData(new SimplePieInfo(abnormalCount, pieColors[1]),false)
                .addData(new SimplePieInfo(absenceCount, pieColors[2]),false);
        mStartPieView.start(config);
        mStartNormalClockIn.setText(normalCount + "");
        mStartAbnormalClockIn.setText(abnormalCount + "");
        mStartNotClockIn.setText(absenceCount + "");

        mCutTime.setText(data.getCut_off());
        List<AttendanceStaffBean> cut_attendancelis = data.getCut_attendancelis();
        cutAttendances = cut_attendancelis;
        if(cut_attendancelis != null && cut_attendancelis.size() > 0) {
            mCutNumber.setText(buildCountText(data.getCut_number(),data.getCut_ratio()));
            addAvatars(mCutAttendancesList, cut_attendancelis);
            mCutAttendancesLayout.setVisibility(View.VISIBLE);
        }

        // A new config, so the cut-off pie does not also hold the three start slices.
        config = createPieConfig();
        // The counters are reset so a failed cut-off parse shows zero instead of the start
        // section's value.
        normalCount = 0;
        abnormalCount = 0;
        absenceCount = 0;
        try {
            if(data.getCut_normal() != null)
                normalCount = Integer.parseInt(data.getCut_normal());

            if(data.getCut_abnormal() != null)
                abnormalCount = Integer.parseInt(data.getCut_abnormal());
            if(data.getCut_absence() != null)
                absenceCount = Integer.parseInt(data.getCut_absence());

        }catch (Exception ex){
            // counts that are not numbers stay zero
        }
        config
                .addData(new SimplePieInfo(normalCount,pieColors[0]),false)
                .addData(new SimplePieInfo(abnormalCount, pieColors[1]),false)
                .addData(new SimplePieInfo(absenceCount, pieColors[2]),false);
        mCutPieView.start(config);
        mCutNormalClockIn.setText(normalCount + "");
        mCutAbnormalClockIn.setText(abnormalCount + "");
        mCutNotClockIn.setText(absenceCount + "");
    }

    /**
     * Builds the shared chart style. Drawing starts at the top (-90 degrees) with filled slices
     * split by 1.5 degrees, no labels and no touch. The radius is 70% of the view, with an 800 ms
     * decelerating duration. Every call returns a new config with no slices.
     */
    private AnimatedPieViewConfig createPieConfig() {
        AnimatedPieViewConfig config = new AnimatedPieViewConfig();
        config.startAngle(-90.0F)
                .drawText(false)
                .strokeMode(false)
                .splitAngle(1.5f)
                .canTouch(false)
                .duration(800L)
                .strokeWidth(pieStrokeWidth)
                .guideLineWidth(0)
                .pieRadiusRatio(0.7f)
                .animatePie(false)
                .interpolator(new DecelerateInterpolator())
                .focusAlpha(34)
                .autoSize(true);
        return config;
    }

    /**
     * Builds the coloured headcount line. For example, count 12 and percent "80%" give
     * "12人，80%就位", with 12 and 80% in primaryColor. percent is appended exactly as given.
     */
    private SpannableStringBuilder buildCountText(int count, String percent) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpanUtils.colorText(count + "", primaryColor));
        builder.append("人，");
        builder.append(SpanUtils.colorText(percent, primaryColor));
        builder.append("就位");
        return builder;
    }

    /**
     * Appends one round avatar per staff entry, each avatarSize square with avatarMargin to its
     * right. It never removes existing children, so resetViews must clear the row first.
     */
    private void addAvatars(LinearLayout panelLayout, List<AttendanceStaffBean> attendances) {
        if(panelLayout == null || attendances == null || attendances.size() == 0)
            return;

        for(int i = 0;i < attendances.size();++i){
            AttendanceStaffBean bean = attendances.get(i);
            CircleImageView countView = new CircleImageView(getActivityContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(avatarSize,avatarSize);
            params.rightMargin = avatarMargin;
            panelLayout.addView(countView, params);
            ImageLoader.loadAvatar(getActivityContext(), countView, bean.getProfile_photo());
            countView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * Opens a dialog listing the start-section staff, with a close button. Picking entry i opens
     * OtherCheckWorkAttendanceActivity for that person's user id and the date currently selected.
     */
    @OnClick(R.id.StartAttendancesLayout)
    public void onStartNumberClicked() {
        if(startAttendances == null)
            return;

        // Captured in a final local so the indices in the dialog always refer to the list it was
        // built from, even if a new load replaces startAttendances while it is open.
        final List<AttendanceStaffBean> startList = startAttendances;
        new AlertDialog.Builder(getActivityContext())
                .setTitle("上午就位人员")
                .setItems(TextViewUtils.toItems(startList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        OtherCheckWorkAttendanceActivity.start(getActivityContext(), startList.get(i).getUserid()
                                ,dateSelector.getSelectedDate());
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }

    /**
     * Shows the cut-off section staff in the same kind of list dialog, titled for the afternoon,
     * with a close button.
     */
    @OnClick(R.id.CutAttendancesLayout)
    public void onCutNumberClicked() {
        if(cutAttendances == null)
            return;

        final List<AttendanceStaffBean> cutList = cutAttendances;
        new AlertDialog.Builder(getActivityContext())
                .setTitle("下午就位人员")
                .setItems(TextViewUtils.toItems(cutList), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setNegativeButton("关闭", null)
                .show();
    }
}
