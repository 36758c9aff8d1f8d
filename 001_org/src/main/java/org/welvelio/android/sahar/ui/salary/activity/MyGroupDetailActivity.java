/*
 * Runs a health and return registration form. Each yes/no radio group writes a 0 or 1 state and
 * marks its question as answered. The return group sets returnType, which decides three things:
 * whether the time, transport and address rows are shown, which date picker the time row opens,
 * and which submit path the send button takes. initData loads the region list for the region
 * picker. Each picker writes its choice into a text view. A submit checks the inputs, asks for
 * confirmation, then posts to one of two AttendanceApi calls. A true result opens the success page
 * and a false result shows the error dialog.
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
import cc.velledex.android.basicuse.utils.ToastUtil;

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

public class MyGroupDetailActivity extends TitleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private String sourceId;
    /**
     * Set only by the region picker and sent only by submitRegistration. It stays null until a
     * region is chosen, even though the address text check looks at backAddressEt rather than at
     * this field.
     */
    private String regionCode;
    /**
     * One dialog instance, built in initView and shared by both submit paths. reset() is called
     * before each use so that messages and buttons from an earlier use do not carry over.
     */
    private IosAlertDialog confirmDialog;
    /**
     * Built once in initView and reused by showResubmitError after a reset().
     */
    private BlackIosAlertDialog errorDialog;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     * The listeners registered in initView depend on them.
     */
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.back_time_et)
    TextView backTimeEt;
    @BindView(R.id.back_way_tv)
    TextView backWayTv;
    @BindView(R.id.Phone)
    EditText Phone;
    @BindView(R.id.body_back_one)
    RadioButton bodyBackOne;
    @BindView(R.id.body_back_two)
    RadioButton bodyBackTwo;
    @BindView(R.id.body_back_three)
    RadioButton bodyBackThree;
    @BindView(R.id.body_back_four)
    RadioButton bodyBackFour;
    @BindView(R.id.back_time)
    TextView backTime;
    @BindView(R.id.back_address_tv)
    TextView backAddressTv;
    @BindView(R.id.Title)
    TextView Title;
    @BindView(R.id.back_time_lin)
    LinearLayout backTimeLin;
    @BindView(R.id.back_way_lin)
    LinearLayout backWayLin;
    @BindView(R.id.back_address_Lin)
    LinearLayout backAddressLin;
    @BindView(R.id.back_time_rel)
    RelativeLayout backTimeRel;
    @BindView(R.id.back_way_rel)
    RelativeLayout backWayRel;
    @BindView(R.id.back_address_et)
    TextView backAddressEt;
    @BindView(R.id.back_address_rel)
    RelativeLayout backAddressRel;
    @BindView(R.id.back_way_et)
    TextView backWayEt;
    @BindView(R.id.back_alladdress_et)
    EditText backAlladdressEt;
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
    @BindView(R.id.body_hubeiperson_right)
    RadioButton bodyHubeipersonRight;
    @BindView(R.id.body_hubeipersonleft)
    RadioButton bodyHubeipersonleft;
    @BindView(R.id.body_true_left)
    RadioButton bodyTrueLeft;
    @BindView(R.id.body_true_right)
    RadioButton bodyTrueRight;
    @BindView(R.id.body_true_group)
    RadioGroup bodyTrueGroup;
    @BindView(R.id.body_hubeiperson_group)
    RadioGroup bodyHubeipersonGroup;
    @BindView(R.id.body_clan_group)
    RadioGroup bodyClanGroup;
    @BindView(R.id.body_hubei_group)
    RadioGroup bodyHubeiGroup;
    @BindView(R.id.body_out_group)
    RadioGroup bodyOutGroup;
    @BindView(R.id.body_hot_group)
    RadioGroup bodyHotGroup;
    @BindView(R.id.realname_group)
    RadioGroup realnameGroup;
    @BindView(R.id.body_back_group)
    RadioGroup bodyBackGroup;
    private int cacheFlag;
    /**
     * Each of these seven states is 0 when the group's left button is checked and 1 for the right
     * button. They start at 0 before any answer, so the matching *Answer flags below are what tell
     * a real 0 apart from an unanswered question.
     */
    private int safeState;
    private int hotState;
    private int outState;
    private int hubeiState;
    private int clanState;
    private int hubeipersonState;
    private int contactState;
    /**
     * Set to 1 through 4 by the four return buttons and 0 until one is chosen. It drives field
     * visibility, the choice of time picker, the submit path in onClick and the value sent to the
     * server.
     */
    private int returnType;
    private String transportNote;
    // 1 = question not answered yet, 2 = answered
    private int healthAnswer = 1;
    private int feverAnswer = 1;
    private int outingAnswer = 1;
    private int hubeiTripAnswer = 1;
    private int clanAnswer = 1;
    private int hubeiContactAnswer = 1;
    private int confirmedContactAnswer = 1;
    /**
     * Unlike the other flags, this one is set back to 1 by the default branch of the return group
     * when no known button is checked.
     */
    private int backTempAnswer = 1;
    /**
     * Filled with four labels in initView. The transport picker's selected index is read straight
     * back from this list, so its order is the order shown in the picker.
     */
    private ArrayList<String> transportModes = new ArrayList<>();
    /**
     * Empty until the region request succeeds. Until then the region picker opens with no entries.
     */
    private ArrayList<RegionBean> regions = new ArrayList<>();


    /**
     * Starts this screen from any Context with no extras. Nothing the screen reads comes from the
     * Intent.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyGroupDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_body_test;
    }

    /**
     * Registers this activity as the listener for all eight radio groups and for the four
     * clickable views (three picker rows and send). It also builds both dialogs once for reuse.
     */
    @Override
    protected void initView() {
        transportModes.add("飞机");
        transportModes.add("高铁");
        transportModes.add("普铁");
        transportModes.add("高速");

        realnameGroup.setOnCheckedChangeListener(this);
        bodyHotGroup.setOnCheckedChangeListener(this);
        bodyOutGroup.setOnCheckedChangeListener(this);
        bodyHubeiGroup.setOnCheckedChangeListener(this);
        bodyClanGroup.setOnCheckedChangeListener(this);
        bodyHubeipersonGroup.setOnCheckedChangeListener(this);
        bodyTrueGroup.setOnCheckedChangeListener(this);
        bodyBackGroup.setOnCheckedChangeListener(this);
        backTimeRel.setOnClickListener(this);
        backWayRel.setOnClickListener(this);
        backAddressRel.setOnClickListener(this);
        send.setOnClickListener(this);

        confirmDialog = new IosAlertDialog(this).builder();
        errorDialog = new BlackIosAlertDialog(this).builder();
    }

    @Override
    protected void initData() {
        // Asks for the regions under a fixed parent code. The request is asynchronous, so the
        // region picker can be opened before the list arrives.
        getService(CompanyGroupApi.class).getRegionList("330300").enqueue(new MsgCallback<AppListBean<RegionBean>>(this) {
            @Override
            public void onSuccess(AppListBean<RegionBean> responseBody) {
                // Clearing before addAll replaces the list rather than appending, so a repeated
                // load cannot duplicate entries.
                regions.clear();
                regions.addAll(responseBody.getData());
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Dispatches first on the group id and then on the checked id. For the seven yes/no groups, a
     * known button records its 0/1 state and marks the question answered. For example, checking
     * the right button in the hot group sets hotState to 1 and feverAnswer to 2. The isChecked
     * guards skip a button id that is no longer checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.realname_group:
                switch (checkedId) {
                    case R.id.body_safe_left:
                        if (bodySafeLeft.isChecked()) {
                            safeState = 0;
                            healthAnswer = 2;
                        }
                        break;
                    case R.id.body_safe_right:
                        if (bodySafeRight.isChecked()) {
                            safeState = 1;
                            healthAnswer = 2;
                        }
                        break;
                    // An unknown or absent checked id still counts as answered here, and the state
                    // keeps its previous value.
                    default:
                        healthAnswer = 2;
                        break;
                }
                break;
            case R.id.body_hot_group:
                switch (checkedId) {
                    case R.id.body_hot_left:
                        if (bodyHotLeft.isChecked()) {
                            hotState = 0;
                            feverAnswer = 2;
                        }
                        break;
                    case R.id.body_hot_right:
                        if (bodyHotRight.isChecked()) {
                            hotState = 1;
                            feverAnswer = 2;
                        }
                        break;
                    default:
                        feverAnswer = 2;
                        break;
                }
                break;
            case R.id.body_out_group:
                switch (checkedId) {
                    case R.id.body_out_left:
                        if (bodyOutLeft.isChecked()) {
                            outState = 0;
                            outingAnswer = 2;
                        }
                        break;
                    case R.id.body_out_right:
                        if (bodyOutRight.isChecked()) {
                            outState = 1;
                            outingAnswer = 2;
                        }
                        break;
                    default:
                        outingAnswer = 2;
                        break;
                }
                break;
            case R.id.body_hubei_group:
                switch (checkedId) {
                    case R.id.body_hubei_left:
                        if (bodyHubeiLeft.isChecked()) {
                            hubeiState = 0;
                            hubeiTripAnswer = 2;
                        }
                        break;
                    case R.id.body_hubei_right:
                        if (bodyHubeiRight.isChecked()) {
                            hubeiState = 1;
                            hubeiTripAnswer = 2;
                        }
                        break;
                    default:
                        hubeiTripAnswer = 2;
                        break;
                }
                break;
            case R.id.body_clan_group:
                switch (checkedId) {
                    case R.id.body_clan_left:
                        if (bodyClanLeft.isChecked()) {
                            clanState = 0;
                            clanAnswer = 2;
                        }
                        break;
                    case R.id.body_clan_right:
                        if (bodyClanRight.isChecked()) {
                            clanState = 1;
                            clanAnswer = 2;
                        }
                        break;
                    default:
                        clanAnswer = 2;
                        break;
                }
                break;
            case R.id.body_hubeiperson_group:
                switch (checkedId) {
                    // In this group the right button is listed first, but the mapping matches the
                    // others: right gives 1 and left gives 0.
                    case R.id.body_hubeiperson_right:
                        if (bodyHubeipersonRight.isChecked()) {
                            hubeipersonState = 1;
                            hubeiContactAnswer = 2;
                        }
                        break;
                    case R.id.body_hubeipersonleft:
                        if (bodyHubeipersonleft.isChecked()) {
                            hubeipersonState = 0;
                            hubeiContactAnswer = 2;
                        }
                        break;
                    default:
                        hubeiContactAnswer = 2;
                        break;
                }
                break;
            case R.id.body_true_group:
                switch (checkedId) {
                    case R.id.body_true_left:
                        if (bodyTrueLeft.isChecked()) {
                            contactState = 0;
                            confirmedContactAnswer = 2;
                        }
                        break;
                    case R.id.body_true_right:
                        if (bodyTrueRight.isChecked()) {
                            contactState = 1;
                            confirmedContactAnswer = 2;
                        }
                        break;
                    default:
                        confirmedContactAnswer = 2;
                        break;
                }
                break;
            case R.id.body_back_group:
                switch (checkedId) {
                    // Types 1 and 4 hide the time, transport and address rows. Types 2 and 3
                    // relabel the rows and show them.
                    case R.id.body_back_one:
                        if (bodyBackOne.isChecked()) {
                            returnType = 1;
                            backTempAnswer = 2;
                            hideReturnFields();
                        }
                        break;
                    case R.id.body_back_two:
                        if (bodyBackTwo.isChecked()) {
                            returnType = 2;
                            backTempAnswer = 2;
                            // The labels are set before the rows become visible, so the rows never
                            // appear with stale labels from the other type.
                            setReturnLabels();
                            showReturnFields();
                        }
                        break;
                    case R.id.body_back_three:
                        if (bodyBackThree.isChecked()) {
                            returnType = 3;
                            backTempAnswer = 2;
                            setPlannedReturnLabels();
                            showReturnFields();
                        }
                        break;
                    case R.id.body_back_four:
                        if (bodyBackFour.isChecked()) {
                            returnType = 4;
                            backTempAnswer = 2;
                            hideReturnFields();
                        }
                        break;
                    // Clearing this group marks the return question unanswered again, so
                    // checkRequiredAnswers will stop at it.
                    default:
                        backTempAnswer = 1;
                        break;
                }
                break;
        }
    }

    /**
     * Shows the three rows that only the detailed submit path validates.
     */
    private void showReturnFields() {
        backTimeLin.setVisibility(View.VISIBLE);
        backWayLin.setVisibility(View.VISIBLE);
        backAddressLin.setVisibility(View.VISIBLE);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
     */
    private void hideReturnFields() {
        backTimeLin.setVisibility(View.GONE);
        backWayLin.setVisibility(View.GONE);
        backAddressLin.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh single-level picker on each call. Only options1 matters, and it indexes
     * transportModes directly because setPicker is given that same list.
     */
    private void showTransportPicker() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = transportModes.get(options1);
                // The chosen label is sent to the server as the transport text on the detailed
                // submit path.
                backWayEt.setText(tx);
            }
        }).setTitleText("选择交通方式").setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                .setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.my_main_end)).setCancelColor(getResources().getColor(R.color.my_main_end)).setTextColorCenter(Color.BLACK).build();
        pvNoLinkOptions.setPicker(transportModes);
        pvNoLinkOptions.show();
    }

    /**
     * Date-only picker (year, month and day columns on; hour, minute and second off) for a planned
     * return. The range starts today and has no upper bound, so only today or later can be chosen.
     */
    private void showBackDatePicker() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // set(year, month, day) leaves the hour and minute untouched, so startDate is effectively
        // now.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = formatDate(date);
                backTimeEt.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                .setCancelText("取消").setSubmitText("确定").setContentTextSize(20).setTitleSize(20).setTitleText("选择日期").setOutSideCancelable(true)
                .isCyclic(false).setTitleColor(Color.BLACK).setTextColorCenter(Color.BLACK).setSubmitColor(getResources().getColor(R.color.my_main_end)).setCancelColor(getResources().getColor(R.color.my_main_end))
                .setRangDate(startDate, null).isDialog(false)
                .build();
        // The wheel opens on the current date, which lies inside the allowed range.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Date-only picker for a return that has already happened. The range runs from the first day
     * of the current year to today. A date in an earlier year or in the future cannot be picked.
     */
    private void showBackDateRangePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // This sets the first day of the current year.
        startDate.set(selectedDate.get(Calendar.YEAR), Calendar.JANUARY, 1);

        Calendar endDate = Calendar.getInstance();
        // The end bound is today, carrying the current time of day because only year, month and
        // day are set.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = formatDate(date);
                backTimeEt.setText(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                .setCancelText("取消").setSubmitText("确定").setContentTextSize(20).setTitleSize(20).setTitleText("选择日期").setOutSideCancelable(true)
                .isCyclic(false).setTitleColor(Color.BLACK).setTextColorCenter(Color.BLACK).setSubmitColor(getResources().getColor(R.color.my_main_end)).setCancelColor(getResources().getColor(R.color.my_main_end))
                .setRangDate(startDate, endDate).isDialog(false)
                .build();
        // Opens on today, the last selectable date.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Used for return types 2 and 3. It runs checkRequiredAnswers first (phone plus all eight
     * answers), then checks the time, transport, region and detailed address texts in that order.
     * Each check stops at the first empty value with a toast. Only after every check passes does
     * the confirm dialog appear, and the request is sent only from its positive button.
     */
    private void submitRegistration() {
        if (!checkRequiredAnswers()) {
            return;
        }
        // trim() makes a value of only spaces count as empty.
        if (backTimeEt.getText().toString().trim().equals("")) {
            ToastUtil.show("请选择返回时间");
            return;
        }
        if (backWayEt.getText().toString().trim().equals("")) {
            ToastUtil.show("请选择返回交通方式");
            return;
        }
        if (backAddressEt.getText().toString().trim().equals("")) {
            ToastUtil.show("请选择返回区");
            return;
        }
        if (backAlladdressEt.getText().toString().trim().equals("")) {
            ToastUtil.show("请填写返回详细地址");
            return;
        }
        confirmDialog.reset().setMsg("是否提交此登记").setTitle("确定提交").setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }).setPositiveButton("确定", R.color.my_main_end, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The argument order must match the API method. It sends the user id and the
                // trimmed phone, then the seven states and returnType, then the date text, the
                // transport text, regionCode and the trimmed detailed address.
                getService(AttendanceApi.class).submitReturnHealthInfo(UserSession.getUserId(), Phone.getText().toString().trim(), safeState, hotState, outState, hubeiState, clanState, hubeipersonState, contactState
                        , returnType, backTimeEt.getText().toString(), backWayEt.getText().toString(), regionCode, backAlladdressEt.getText().toString().trim())
                        .enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
                            @Override
                            public void onSuccess(AppBean<Boolean> responseBody) {
                                // A true result opens the success page with business type 0. False
                                // shows the resubmit dialog, and the form keeps its values so the
                                // user can try again.
                                if (responseBody.getData()) {
                                    openSuccessPage(0);
                                } else {
                                    showResubmitError();
                                }

                            }
                        });

            }
        }).show();
    }


    /**
     * Reuses the shared error dialog after a reset. It only offers a cancel button and does not
     * resend the request.
     */
    private void showResubmitError() {
        errorDialog.reset().setMsg("请重新提交~").setTitle("提交失败").setCancelButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }).show();
    }


    /**
     * Shifts today by the given number of days through DAY_OF_YEAR and formats the result as
     * yyyy-MM-dd. Calendar's lenient mode rolls overflow into the next or previous year. For
     * example, day 360 plus 10 gives day 370, which normalises into the following year. Negative
     * values move backwards.
     */
    public static String dateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();//获取一个日历对象
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + days);
        Date d = calendar.getTime(); //获取以上方式设置的日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(d); //格式化
        return date;
    }


    /**
     * Builds a fresh picker over the names of the currently loaded regions. Names are added in
     * list order, so the picker index equals the index into regions. The bounds check covers an
     * empty list or an index that no longer fits.
     */
    private void showRegionPicker() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (options1 < 0 || options1 >= regions.size()) {
                    return;
                }
                // The display name and regionCode come from the same entry, so the shown region
                // and the code that is sent always match.
                backAddressEt.setText(regions.get(options1).getName());
                regionCode = regions.get(options1).getCode();
            }
        }).setTitleText("区域选择").setDecorView(((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)))
                .setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.my_main_end)).setCancelColor(getResources().getColor(R.color.my_main_end)).setTextColorCenter(Color.BLACK).build();

        List<String> names = new ArrayList<>();

        for (int i = 0; i < regions.size(); i++) {
            names.add(regions.get(i).getName());
        }

        pvNoLinkOptions.setPicker(names);
        pvNoLinkOptions.show();
    }

    /**
     * Used for return types 1 and 4, where the return rows are hidden. It checks the answer flags
     * in roughly the reverse order of checkRequiredAnswers and the phone last, so the first toast
     * shown can differ between the two paths. The request carries only the phone, the seven states
     * and returnType.
     */
    private void submitSimpleRegistration() {
        if (returnType == 5) {
            ToastUtil.show("请选择返温情况");
            return;
        }
        if (confirmedContactAnswer == 1) {
            ToastUtil.show("请选择是否接触确认或疑似病例");
            return;
        }
        if (hubeiContactAnswer == 1) {
            ToastUtil.show("请选择是否接触湖北地区人员");
            return;
        }
        if (clanAnswer == 1) {
            ToastUtil.show("请选择是否直系亲属发烧");
            return;
        }
        if (hubeiTripAnswer == 1) {
            ToastUtil.show("请选择是否去过湖北地区");
            return;
        }
        if (outingAnswer == 1) {
            ToastUtil.show("请选择是否外出");
            return;
        }
        if (healthAnswer == 1) {
            ToastUtil.show("请选择是否身体健康");
            return;
        }
        if (feverAnswer == 1) {
            ToastUtil.show("请选择是否发烧");
            return;
        }

        // An empty phone number stops here with a toast.
        if (Phone.getText().toString().trim().equals("")) {
            ToastUtil.show("请填写手机号");
            return;
        }
        confirmDialog.reset().setMsg("是否提交此登记").setTitle("确定提交").setNegativeButton("取消", R.color.dialog_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        }).setPositiveButton("确定", R.color.my_main_end, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the detailed path, no user id, date, transport or address is sent here.
                getService(AttendanceApi.class).submitHealthInfo(Phone.getText().toString().trim(), safeState, hotState, outState, hubeiState, clanState, hubeipersonState, contactState
                        , returnType)
                        .enqueue(new MsgCallback<AppBean<Boolean>>(getActivity()) {
                            @Override
                            public void onSuccess(AppBean<Boolean> responseBody) {
                                // Same result handling as the detailed path: true opens the
                                // success page with type 0 and false shows the resubmit dialog.
                                if (responseBody.getData()) {
                                    openSuccessPage(0);
                                } else {
                                    showResubmitError();
                                }

                            }
                        });

            }
        }).show();
    }

    /**
     * The time row opens the past-date range picker for type 2 and the future-date picker for type
     * 3. Other types do nothing, since their rows are hidden. Send dispatches by returnType. With
     * no return type chosen (0), it only runs the checks to show a toast and submits nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_time_rel:
                if (returnType == 2) {
                    showBackDateRangePicker();
                } else if (returnType == 3) {
                    showBackDatePicker();
                }
                break;
            case R.id.back_way_rel:
                showTransportPicker();
                break;
            case R.id.send:
                if (returnType == 1) {
                    submitSimpleRegistration();
                } else if (returnType == 2) {
                    // The labels are refreshed before validation so the visible row titles match
                    // the chosen type when a toast refers to them.
                    setReturnLabels();
                    submitRegistration();
                } else if (returnType == 3) {
                    setPlannedReturnLabels();
                    submitRegistration();
                } else if (returnType == 4) {
                    submitSimpleRegistration();
                } else {
                    checkRequiredAnswers();
                }
                break;
            case R.id.back_address_rel:
                showRegionPicker();
                break;
            default:
                break;
        }
    }

    // Shows a toast for the first missing answer; returns true when all are answered.
    private boolean checkRequiredAnswers() {
        // The phone is checked first, then the answers in a fixed order. The toast therefore
        // always names the earliest gap in that order.
        if (Phone.getText().toString().trim().equals("")) {
            ToastUtil.show("请填写手机号");
            return false;
        }
        if (healthAnswer == 1) {
            ToastUtil.show("请选择是否身体健康");
            return false;
        }
        if (feverAnswer == 1) {
            ToastUtil.show("请选择是否发烧");
            return false;
        }
        if (outingAnswer == 1) {
            ToastUtil.show("请选择是否外出");
            return false;
        }
        if (hubeiTripAnswer == 1) {
            ToastUtil.show("请选择是否去过湖北地区");
            return false;
        }
        if (clanAnswer == 1) {
            ToastUtil.show("请选择是否直系亲属发烧");
            return false;
        }
        if (hubeiContactAnswer == 1) {
            ToastUtil.show("请选择是否接触湖北地区人员");
            return false;
        }
        if (confirmedContactAnswer == 1) {
            ToastUtil.show("请选择是否接触确认或疑似病例");
            return false;
        }
        // Checked last. It is the only flag the return group can set back to unanswered.
        if (backTempAnswer == 1) {
            ToastUtil.show("请选择返温情况");
            return false;
        }
        return true;
    }

    /**
     * Labels for a return that has already happened. They differ from setPlannedReturnLabels only
     * in the time label.
     */
    private void setReturnLabels() {
        backTime.setText("返温时间");
        backWayTv.setText("返温交通方式");
        backAddressTv.setText("返温后居住地址");
    }

    /**
     * Labels for a planned return, paired with the future-only date picker.
     */
    private void setPlannedReturnLabels() {
        backTime.setText("计划返温时间");
        backWayTv.setText("返温交通方式");
        backAddressTv.setText("返温后居住地址");
    }

    /**
     * Passes the business type through to the success screen. Both submit paths pass 0.
     */
    private void openSuccessPage(int businessType) {
        BodySuccesTestActivity.start(this, businessType);
    }

    /**
     * A new formatter is made on each call, using the default locale and time zone. The output is
     * a four-digit year, a two-digit month and a two-digit day joined by dashes, and it is the
     * same text both date pickers write into the time field.
     */
    public String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

}
