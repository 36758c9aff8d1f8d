/*
 * Runs a health questionnaire screen: eight two- or four-option radio groups record answers into
 * integer status fields, and a send button validates and submits them through one of two
 * attendance API calls. onCheckedChanged stores each answer and, for the return group, shows or
 * hides three extra rows (time, transport, region plus detailed address) whose values come from
 * picker dialogs opened in onClick. Which submit path runs depends on backStatus: options 1 and 4
 * go through validateAndSubmit, options 2 and 3 through submitRecord, which also requires the
 * extra rows. A region list fetched in initData feeds the region picker. A positive server result
 * opens the success screen and a negative one shows a failure dialog.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.utils.ToastUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.CompanyGroupApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.view.BlackIosAlertDialog;
import org.welvelio.android.sahar.view.IosAlertDialog;

/**
 * The activity is its own listener for every radio group and for the clickable rows and send
 * button, so onCheckedChanged and onClick dispatch on the view id.
 */
public class BodyTestActivity extends TitleActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.Phone)
    EditText Phone;
    @BindView(R.id.body_safe_left)
    RadioButton bodySafeLeft;
    @BindView(R.id.body_safe_right)
    RadioButton bodySafeRight;
    @BindView(R.id.body_hot_left)
    RadioButton bodyHotLeft;
    @BindView(R.id.body_hot_right)
    RadioButton bodyHotRight;
    @BindView(R.id.body_out_left)
    RadioButton bodyOutLeft;
    @BindView(R.id.body_out_right)
    RadioButton bodyOutRight;
    @BindView(R.id.body_hubei_left)
    RadioButton bodyHubeiLeft;
    @BindView(R.id.body_hubei_right)
    RadioButton bodyHubeiRight;
    @BindView(R.id.body_clan_left)
    RadioButton bodyClanLeft;
    @BindView(R.id.body_clan_right)
    RadioButton bodyClanRight;
    @BindView(R.id.body_hubeipersonleft)
    RadioButton bodyHubeipersonleft;
    @BindView(R.id.body_hubeiperson_right)
    RadioButton bodyHubeipersonRight;
    @BindView(R.id.body_true_left)
    RadioButton bodyTrueLeft;
    @BindView(R.id.body_true_right)
    RadioButton bodyTrueRight;
    @BindView(R.id.body_back_one)
    RadioButton bodyBackOne;
    @BindView(R.id.body_back_two)
    RadioButton bodyBackTwo;
    @BindView(R.id.body_back_three)
    RadioButton bodyBackThree;
    @BindView(R.id.body_back_four)
    RadioButton bodyBackFour;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.Title)
    TextView Title;
    @BindView(R.id.realname_group)
    RadioGroup realnameGroup;
    @BindView(R.id.body_hot_group)
    RadioGroup bodyHotGroup;
    @BindView(R.id.body_out_group)
    RadioGroup bodyOutGroup;
    @BindView(R.id.body_hubei_group)
    RadioGroup bodyHubeiGroup;
    @BindView(R.id.body_clan_group)
    RadioGroup bodyClanGroup;
    @BindView(R.id.body_hubeiperson_group)
    RadioGroup bodyHubeipersonGroup;
    @BindView(R.id.body_true_group)
    RadioGroup bodyTrueGroup;
    @BindView(R.id.body_back_group)
    RadioGroup bodyBackGroup;
    @BindView(R.id.back_time_lin)
    LinearLayout backTimeLin;
    @BindView(R.id.back_way_lin)
    LinearLayout backWayLin;
    @BindView(R.id.back_address_Lin)
    LinearLayout backAddressLin;

    /**
     * Left buttons store 0 and right buttons 1, while the return group stores 1 to 4. Because an
     * unanswered int field also defaults to 0, the matching *Answered flags below are what tell
     * "left chosen" apart from "nothing chosen".
     */
    private int safeStatus, hotStatus, outStatus, hubeiStatus, clanStatus, hubeiPersonStatus, trueStatus, backStatus;
    // 1 = question not answered yet, 2 = answered
    private int safeAnswered = 1;
    private int hotAnswered = 1;
    private int outAnswered = 1;
    private int hubeiAnswered = 1;
    private int clanAnswered = 1;
    private int hubeiPersonAnswered = 1;
    private int trueAnswered = 1;
    private int backAnswered = 1;
    @BindView(R.id.back_time)
    TextView backTime;
    @BindView(R.id.back_time_et)
    TextView backTimeEt;
    @BindView(R.id.back_time_rel)
    RelativeLayout backTimeRel;
    @BindView(R.id.back_way_tv)
    TextView backWayTv;
    @BindView(R.id.back_way_et)
    TextView backWayEt;
    @BindView(R.id.back_way_rel)
    RelativeLayout backWayRel;
    @BindView(R.id.back_address_tv)
    TextView backAddressTv;
    @BindView(R.id.back_address_et)
    TextView backAddressEt;
    @BindView(R.id.back_address_rel)
    RelativeLayout backAddressRel;
    @BindView(R.id.back_alladdress_et)
    EditText backAlladdressEt;
    /**
     * Labels for the transport picker, filled in initView. The picker index maps straight into
     * this list.
     */
    private ArrayList<String> transportOptions = new ArrayList<>();
    /**
     * Filled by initData when the region request succeeds. It stays empty until then, so the
     * region picker has no options before that response arrives.
     */
    private ArrayList<RegionBean> regions = new ArrayList<>();
    /**
     * Of these, only regionCode is used: the region picker sets it and submitRecord sends it. It
     * is null until a region has been picked, and the check in submitRecord guards this only
     * indirectly, by requiring the region text set alongside it.
     */
    private String remarks, pcRemarks, regionCode;
    /**
     * Created once in initView and reused. Each use starts with reset() before setting title,
     * message and buttons.
     */
    private IosAlertDialog confirmDialog;
    private BlackIosAlertDialog failureDialog;

    /**
     * Launches this screen without extras. Nothing here reads data from the starting Intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, BodyTestActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_body_test;
    }

    @Override
    protected void initView() {
                // Fixed order matters: showTransportPicker writes transportOptions.get(options1),
                // so the picker row index and the list index must line up.
                transportOptions.add("飞机");
        transportOptions.add("高铁");
        transportOptions.add("普铁");
        transportOptions.add("高速");

        // All eight groups share one callback, which tells them apart with group.getId().
        realnameGroup.setOnCheckedChangeListener(this);
        bodyHotGroup.setOnCheckedChangeListener(this);
        bodyOutGroup.setOnCheckedChangeListener(this);
        bodyHubeiGroup.setOnCheckedChangeListener(this);
        bodyClanGroup.setOnCheckedChangeListener(this);
        bodyHubeipersonGroup.setOnCheckedChangeListener(this);
        bodyTrueGroup.setOnCheckedChangeListener(this);
        bodyBackGroup.setOnCheckedChangeListener(this);
        // The three detail rows and the send button share onClick. The rows only open pickers, and
        // their values are read later from the text views they fill.
        backTimeRel.setOnClickListener(this);
        backWayRel.setOnClickListener(this);
        backAddressRel.setOnClickListener(this);
        send.setOnClickListener(this);

        // builder() is called once here, so later dialogs reuse these instances rather than
        // creating new ones per tap.
        confirmDialog = new IosAlertDialog(this).builder();
        failureDialog = new BlackIosAlertDialog(this).builder();
    }
    @Override
    protected void initData() {
        // Requests the region list for a fixed code. Only the success callback is handled here, so
        // on failure regions keeps its previous contents, which is empty on first load.
        createApi(CompanyGroupApi.class).getRegionList("330300").enqueue(new MsgCallback<AppListBean<RegionBean>>(this) {
            @Override
            public void onSuccess(AppListBean<RegionBean> bean) {
                // Clearing first replaces any earlier result instead of appending duplicates if
                // the request completes more than once.
                regions.clear();
                regions.addAll(bean.getData());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills every @BindView field. Until it has run, those fields are null, and every
        // listener and handler in this class reads them.
        ButterKnife.bind(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each inner switch matches the checked button id and re-checks isChecked() before
        // writing, so a status is stored only for the button that is actually selected. For
        // example, tapping the right button of the fever group sets hotStatus to 1 and hotAnswered
        // to 2.
        switch (group.getId()) {
            case R.id.realname_group:
                switch (checkedId) {
                    case R.id.body_safe_left:
                        if (bodySafeLeft.isChecked()) {
                            safeStatus = 0;
                            safeAnswered = 2;
                        }
                        break;
                    case R.id.body_safe_right:
                        if (bodySafeRight.isChecked()) {
                            safeStatus = 1;
                            safeAnswered = 2;
                        }
                        break;
                    // Runs for a checkedId matching neither button, such as -1 when a group is
                    // cleared.
                    default:
                        safeAnswered = 2;
                        break;
                }
                break;
            case R.id.body_hot_group:
                switch (checkedId) {
                    case R.id.body_hot_left:
                        if (bodyHotLeft.isChecked()) {
                            hotStatus = 0;
                            hotAnswered = 2;
                        }
                        break;
                    case R.id.body_hot_right:
                        if (bodyHotRight.isChecked()) {
                            hotStatus = 1;
                            hotAnswered = 2;
                        }
                        break;
                    default:
                        hotAnswered = 2;
                        break;
                }
                break;
            case R.id.body_out_group:
                switch (checkedId) {
                    case R.id.body_out_left:
                        if (bodyOutLeft.isChecked()) {
                            outStatus = 0;
                            outAnswered = 2;
                        }
                        break;
                    case R.id.body_out_right:
                        if (bodyOutRight.isChecked()) {
                            outStatus = 1;
                            outAnswered = 2;
                        }
                        break;
                    default:
                        outAnswered = 2;
                        break;
                }
                break;
            case R.id.body_hubei_group:
                switch (checkedId) {
                    case R.id.body_hubei_left:
                        if (bodyHubeiLeft.isChecked()) {
                            hubeiStatus = 0;
                            hubeiAnswered = 2;
                        }
                        break;
                    case R.id.body_hubei_right:
                        if (bodyHubeiRight.isChecked()) {
                            hubeiStatus = 1;
                            hubeiAnswered = 2;
                        }
                        break;
                    default:
                        hubeiAnswered = 2;
                        break;
                }
                break;
            case R.id.body_clan_group:
                switch (checkedId) {
                    case R.id.body_clan_left:
                        if (bodyClanLeft.isChecked()) {
                            clanStatus = 0;
                            clanAnswered = 2;
                        }
                        break;
                    case R.id.body_clan_right:
                        if (bodyClanRight.isChecked()) {
                            clanStatus = 1;
                            clanAnswered = 2;
                        }
                        break;
                    default:
                        clanAnswered = 2;
                        break;
                }
                break;
            case R.id.body_hubeiperson_group:
                switch (checkedId) {
                    case R.id.body_hubeiperson_right:
                        if (bodyHubeipersonRight.isChecked()) {
                            hubeiPersonStatus = 1;
                            hubeiPersonAnswered = 2;
                        }
                        break;
                    case R.id.body_hubeipersonleft:
                        if (bodyHubeipersonleft.isChecked()) {
                            hubeiPersonStatus = 0;
                            hubeiPersonAnswered = 2;
                        }
                        break;
                    default:
                        hubeiPersonAnswered = 2;
                        break;
                }
                break;
            case R.id.body_true_group:
                switch (checkedId) {
                    case R.id.body_true_left:
                        if (bodyTrueLeft.isChecked()) {
                            trueStatus = 0;
                            trueAnswered = 2;
                        }
                        break;
                    case R.id.body_true_right:
                        if (bodyTrueRight.isChecked()) {
                            trueStatus = 1;
                            trueAnswered = 2;
                        }
                        break;
                    default:
                        trueAnswered = 2;
                        break;
                }
                break;
            // The return group has four options mapped to backStatus 1 to 4. Options 2 and 3 show
            // the time, transport and address rows, while 1 and 4 hide them, and onClick uses this
            // value to choose both the date picker and the submit path.
            case R.id.body_back_group:
                switch (checkedId) {
                    case R.id.body_back_one:
                        if (bodyBackOne.isChecked()) {
                            backStatus = 1;
                            backAnswered = 2;
                            // GONE removes the rows from layout, so their click handlers cannot be
                            // reached while options 1 or 4 are selected.
                            backTimeLin.setVisibility(View.GONE);
                            backWayLin.setVisibility(View.GONE);
                            backAddressLin.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.body_back_two:
                        if (bodyBackTwo.isChecked()) {
                            backStatus = 2;
                            backAnswered = 2;
                            // Options 2 and 3 set the same three labels, except that option 3 puts
                            // an extra prefix on the time label. onClick sets them again through
                            // setDefaultBackText and setPlannedBackText before submitting.
                            backTime.setText("返温时间");
                            backWayTv.setText("返温交通方式");
                            backAddressTv.setText("返温后居住地址");
                            backTimeLin.setVisibility(View.VISIBLE);
                            backWayLin.setVisibility(View.VISIBLE);
                            backAddressLin.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.body_back_three:
                        if (bodyBackThree.isChecked()) {
                            backStatus = 3;
                            backAnswered = 2;
                            backTime.setText("计划返温时间");
                            backWayTv.setText("返温交通方式");
                            backAddressTv.setText("返温后居住地址");
                            backTimeLin.setVisibility(View.VISIBLE);
                            backWayLin.setVisibility(View.VISIBLE);
                            backAddressLin.setVisibility(View.VISIBLE);
                        }
                        break;
                    case R.id.body_back_four:
                        if (bodyBackFour.isChecked()) {
                            backStatus = 4;
                            backAnswered = 2;
                            backTimeLin.setVisibility(View.GONE);
                            backWayLin.setVisibility(View.GONE);
                            backAddressLin.setVisibility(View.GONE);
                        }
                        break;
                    // Unlike the other groups, clearing this group marks it unanswered again,
                    // which makes validateBasicInfo stop at its last check.
                    default:
                        backAnswered = 1;
                        break;
                }
                break;
        }
    }

    /**
     * Builds a single-column options picker over transportOptions, attached to the activity's
     * content view. Confirming writes the chosen label into backWayEt, and submitRecord later
     * sends that text as the transport value.
     */
    private void showTransportPicker() {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                                // options1 is the selected row index in the single column. The
                                // other two indexes are unused because setPicker below supplies
                                // only one level.
                                String tx = transportOptions.get(options1);
                backWayEt.setText(tx);
            }
        })
                .setTitleText("选择交通方式")
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.my_main_end))
                .setCancelColor(getResources().getColor(R.color.my_main_end))
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(transportOptions);
        pvOptions.show();
    }

    /**
     * Date picker used for backStatus 3. Its lower bound is today and it has no upper bound, so
     * only today or later can be picked.
     */
    private void showBackTimePicker() {
                Calendar selectedDate = Calendar.getInstance();                 Calendar startDate = Calendar.getInstance();
        // Only the year, month and day are copied from now. The hour and minute fields keep the
        // current time, so the bound still falls on today.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        // The builder shows only the year, month and day columns, and the selected Date is written
        // into backTimeEt as yyyy-MM-dd through formatDate.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String tx = formatDate(date);
                backTimeEt.setText(tx);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})                 .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))                 .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleSize(20)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.my_main_end))
                .setCancelColor(getResources().getColor(R.color.my_main_end))
                .setRangDate(startDate, null)
                .isDialog(false)
                .build();
        // Opens on today's date, which is the start of the allowed range.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Date picker used for backStatus 2. Its range runs from January 1 of the current year to
     * today. For example, opened in any month it allows days from that year's first day up to and
     * including today.
     */
    private void showBackTimeRangePicker() {
                Calendar selectedDate = Calendar.getInstance();                 Calendar startDate = Calendar.getInstance();
        // The month is set as Calendar.JANUARY, which is 0 in java.util.Calendar, and the day as
        // 1.
        startDate.set(selectedDate.get(Calendar.YEAR), Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String tx = formatDate(date);
                backTimeEt.setText(tx);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})                 .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))                 .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleSize(20)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.my_main_end))
                .setCancelColor(getResources().getColor(R.color.my_main_end))
                .setRangDate(startDate, endDate)
                .isDialog(false)
                .build();
        // Opens on today, the upper end of the range.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Submit path for return options 2 and 3. It first runs the same checks as validateBasicInfo,
     * then requires the four return-detail fields, stopping at the first empty one with a toast,
     * and only then asks for confirmation.
     */
    private void submitRecord() {
        if (!validateBasicInfo()) {
            return;
        }
        // Each check trims the text, so a field holding only spaces counts as empty.
        if (backTimeEt.getText().toString().trim().equals("")) {
            ToastUtils.show("请选择返回时间");
            return;
        }
        if (backWayEt.getText().toString().trim().equals("")) {
            ToastUtils.show("请选择返回交通方式");
            return;
        }
        if (backAddressEt.getText().toString().trim().equals("")) {
            ToastUtils.show("请选择返回区");
            return;
        }
        if (backAlladdressEt.getText().toString().trim().equals("")) {
            ToastUtils.show("请填写返回详细地址");
            return;
        }

        // The request is sent only from the positive button, so cancelling the dialog leaves every
        // field as entered and lets the user tap send again.
        confirmDialog.reset()
                .setMsg("是否提交此登记")
                .setTitle("确定提交")
                .setNegativeButton("取消", R.color.dialog_cancel, v -> confirmDialog.dismiss())
                .setPositiveButton("确定", R.color.my_main_end, v -> {
                    // Unlike validateAndSubmit, this call also sends the user id from UserSession,
                    // the date and transport text, the regionCode chosen in the region picker and
                    // the trimmed detailed address. The date and transport values are sent
                    // untrimmed, as set by the pickers.
                    createApi(AttendanceApi.class).submitBodyTestWithReturn(UserSession.getUserId(), Phone.getText().toString().trim(), safeStatus, hotStatus, outStatus, hubeiStatus, clanStatus, hubeiPersonStatus, trueStatus, backStatus, backTimeEt.getText().toString(), backWayEt.getText().toString(), regionCode, backAlladdressEt.getText().toString().trim()).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                        @Override
                        public void onSuccess(AppBean<Boolean> booleanAppBean) {
                            // The server's Boolean data decides the outcome: true opens the
                            // success screen with status 0, and false shows the failure dialog.
                            if (booleanAppBean.getData()) {
                                jumpToSuccess(0);
                            } else {
                                showSubmitFailed();
                            }
                        }
                    });
                }).show();
    }

    /**
     * Shown when the server answers false. It has only a cancel button, so the user stays on the
     * form with every answer kept and can send again.
     */
    private void showSubmitFailed() {
        failureDialog.reset()
                .setMsg("请重新提交~")
                .setTitle("提交失败")
                .setCancelButton("取消", R.color.dialog_cancel, v -> confirmDialog.dismiss())
                .show();
    }


    /**
     * Returns today shifted by the given number of days as yyyy-MM-dd. Calendar's default lenient
     * mode normalises overflow, so when the day of year plus days runs past the last day, the date
     * rolls into the next year, and a negative value moves backwards.
     */
    public static String getDateOffset(int days) {
                Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
    /**
     * Builds a single-column picker from the names in regions. Confirming writes the region name
     * into backAddressEt and keeps its code in regionCode, which submitRecord sends.
     */
    private void showRegionPicker() {
                OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // The region list can be empty or replaced by initData while the picker is open,
                // so an index outside the current list is ignored rather than read.
                if (options1 < 0 || options1 >= regions.size()) {
                    return;
                }
                                backAddressEt.setText(regions.get(options1).getName());
                // The name shown and the code sent come from the same list entry, which keeps the
                // visible region and the submitted code in step.
                regionCode = regions.get(options1).getCode();
            }
        })
                .setTitleText("区域选择")
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.my_main_end))
                .setCancelColor(getResources().getColor(R.color.my_main_end))
                .setTextColorCenter(Color.BLACK)
                .build();

        // Row labels are built fresh on every open, so a list that finished loading after an
        // earlier open is still picked up.
        List<String> options = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            options.add(regions.get(i).getName());
        }
        pvOptions.setPicker(options);
        pvOptions.show();
    }


    /**
     * Submit path for return options 1 and 4. It checks the seven yes/no questions from the last
     * to the first, then the phone number, so with several gaps the first toast differs from the
     * one validateBasicInfo would show.
     */
    private void validateAndSubmit() {
        if (backStatus == 5) {
            ToastUtils.show("请选择返温情况");
            return;
        }

        if (trueAnswered == 1) {
            ToastUtils.show("请选择是否接触确认或疑似病例");
            return;
        }

        if (hubeiPersonAnswered == 1) {
            ToastUtils.show("请选择是否接触湖北地区人员");
            return;
        }

        if (clanAnswered == 1) {
            ToastUtils.show("请选择是否直系亲属发烧");
            return;
        }

        if (hubeiAnswered == 1) {
            ToastUtils.show("请选择是否去过湖北地区");
            return;
        }

        if (outAnswered == 1) {
            ToastUtils.show("请选择是否外出");
            return;
        }

        if (safeAnswered == 1) {
            ToastUtils.show("请选择是否身体健康");
            return;
        }

        if (hotAnswered == 1) {
            ToastUtils.show("请选择是否发烧");
            return;
        }

        if (Phone.getText().toString().trim().equals("")) {
            ToastUtils.show("请填写手机号");
            return;
        }

        // Same confirmation flow as submitRecord. Only the positive button starts the request.
        confirmDialog.reset()
                .setMsg("是否提交此登记")
                .setTitle("确定提交")
                .setNegativeButton("取消", R.color.dialog_cancel, v -> confirmDialog.dismiss())
                .setPositiveButton("确定", R.color.my_main_end, v -> {
                    // This shorter call sends only the phone number and the eight status values,
                    // with no user id or return details, matching the options that hide those
                    // rows.
                    createApi(AttendanceApi.class).submitBodyTest(Phone.getText().toString().trim(), safeStatus, hotStatus, outStatus, hubeiStatus, clanStatus, hubeiPersonStatus, trueStatus, backStatus).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                        @Override
                        public void onSuccess(AppBean<Boolean> booleanAppBean) {
                            if (booleanAppBean.getData()) {
                                jumpToSuccess(0);
                            } else {
                                showSubmitFailed();
                            }
                        }
                    });
                }).show();

    }


    /**
     * Dispatches clicks from the three detail rows and the send button. The rows only open
     * pickers, and send chooses the validation and submit path from backStatus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_time_rel:
                                // Option 2 gets the past-date range picker and option 3 the
                                // future-date picker. Other values open nothing, but the row is
                                // hidden for options 1 and 4 anyway.
                                if (backStatus == 2) {
                    showBackTimeRangePicker();
                } else if (backStatus == 3) {
                    showBackTimePicker();
                }
                break;
            case R.id.back_way_rel:
                                showTransportPicker();
                break;
            case R.id.back_address_rel:
                                showRegionPicker();
                break;
            case R.id.send:
                                // backStatus 1 and 4 skip the return details, and 2 and 3 require
                                // them. With no return option chosen backStatus is still 0, so the
                                // last branch only runs the checks to show the first
                                // missing-answer toast and never submits.
                                if (backStatus == 1) {
                    validateAndSubmit();
                } else if (backStatus == 2) {
                    setDefaultBackText();
                    submitRecord();
                } else if (backStatus == 3) {
                    setPlannedBackText();
                    submitRecord();
                } else if (backStatus == 4) {
                    validateAndSubmit();
                } else {
                    validateBasicInfo();
                }
                break;
        }
    }


    /**
     * Returns true only when the trimmed phone number is non-empty and all eight groups are marked
     * answered. Checks run from the phone number down to the return group and stop at the first
     * failure, showing one toast.
     */
    private boolean validateBasicInfo() {
        if (Phone.getText().toString().trim().equals("")) {
            ToastUtils.show("请填写手机号");
            return false;
        }

        if (safeAnswered == 1) {
            ToastUtils.show("请选择是否身体健康");
            return false;
        }

        if (hotAnswered == 1) {
            ToastUtils.show("请选择是否发烧");
            return false;
        }

        if (outAnswered == 1) {
            ToastUtils.show("请选择是否外出");
            return false;
        }

        if (hubeiAnswered == 1) {
            ToastUtils.show("请选择是否去过湖北地区");
            return false;
        }

        if (clanAnswered == 1) {
            ToastUtils.show("请选择是否直系亲属发烧");
            return false;
        }

        if (hubeiPersonAnswered == 1) {
            ToastUtils.show("请选择是否接触湖北地区人员");
            return false;
        }

        if (trueAnswered == 1) {
            ToastUtils.show("请选择是否接触确认或疑似病例");
            return false;
        }

        // The return group is checked last. It only counts once one of its four options has been
        // chosen, since clearing it sets backAnswered back to 1.
        if (backAnswered == 1) {
            ToastUtils.show("请选择返温情况");
            return false;
        }
        return true;
    }
    /**
     * Labels for option 2, the same texts onCheckedChanged sets when that option is chosen.
     */
    private void setDefaultBackText() {
        backTime.setText("返温时间");
        backWayTv.setText("返温交通方式");
        backAddressTv.setText("返温后居住地址");
    }

    /**
     * Labels for option 3. They differ from setDefaultBackText only in the time label.
     */
    private void setPlannedBackText() {
        backTime.setText("计划返温时间");
        backWayTv.setText("返温交通方式");
        backAddressTv.setText("返温后居住地址");
    }
    /**
     * Both submit paths pass 0 here after a true server result, and BodySuccesTestActivity.start
     * receives that value as its status argument.
     */
    private void jumpToSuccess(int status) {
        BodySuccesTestActivity.start(this, status);
    }
    /**
     * Formats with a new SimpleDateFormat on each call using the default locale and time zone.
     * Month and day are zero-padded, so month 3, day 5 gives "03" and "05".
     */
    public String formatDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
}
