/*
 * Lets the user create a new to-do item or edit an existing one, then save it to the server. The
 * launch extra "id" picks the mode: 0 opens an empty form with the creation-date row hidden, and
 * any other value shows that row and fills the form from getTodoDetail. A date-time picker writes
 * the chosen time as text into the date row. An options picker turns one of four labels into the
 * urgency code 1–4 kept in urgentLevel. The save menu item runs submit, which checks the form,
 * sends saveTodo and closes the screen once the call succeeds.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.widget.ValueTextView;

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

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.TodoListDetailBean;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.IosAlertDialog;

public class AddTodoListActivity extends WhiteTitleActivity {


    private AppHelper appHelper;

    private IosAlertDialog alertDialog;

    public static void start(Context context, long todoId) {
        Intent intent = new Intent(context, AddTodoListActivity.class);
        intent.putExtra("id", todoId);
        context.startActivity(intent);
    }

    @BindView(R.id.fragment_my_text_company_import)
    ValueTextView fragmentMyTextCompanyImport;

    @BindView(R.id.fragment_my_text_company_date)
    ValueTextView fragmentMyTextCompanyDate;
    @BindView(R.id.fragment_my_text_complaint_des)
    EditText fragmentMyTextComplaintDes;


    /**
     * 紧急程度选择
     */
    private ArrayList<String> urgentLevels = new ArrayList<>();
    /**
     * Urgency code sent to the server, set either by the picker or by loadDetail. 0 means nothing
     * is chosen yet and makes submit refuse; 1–4 follow the positions in urgentLevels plus one.
     */
    private int urgentLevel;


    @Override
    protected void onInitView() {
        setTitleBackgroundRes(R.color.white);
        setStatusBarColorRes(R.color.white);
        setToolbarColorRes(R.color.white);
        setRootBackgroundRes(R.color.white);
        setTitleElevation(0);
        // A missing extra falls back to 0L, so it is treated the same as a new item.
        todoId = getExtra("id", 0L);
        if(todoId==0){
            setTitle("添加待办事项");
            fragmentMyTextCreatDate.setVisibility(View.GONE);
        }else {
            setTitle("编辑待办事项");
            fragmentMyTextCreatDate.setVisibility(View.VISIBLE);
            // The detail request is asynchronous, so the fields stay empty until its callback
            // fills them.
            loadDetail();
        }
        appHelper = AppHelper.getInstance();
        // The order of these four labels is the picker order. Their exact text must match the
        // comparisons in showUrgentPicker and loadDetail, or the picker sets the code to 0.
        urgentLevels.add("较低");
        urgentLevels.add("普通");
        urgentLevels.add("紧急");
        urgentLevels.add("非常紧急");

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_m_addtodolist;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_todosave, menu);
        MenuItem menuItem = menu.findItem(R.id.menu_todosave);
        // Wraps the menu title in a span coloured black over its whole length, so the save text is
        // drawn in black.
        SpannableString spanString = new SpannableString(menuItem.getTitle());
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spanString.length(), 0);
        menuItem.setTitle(spanString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the save tap as handled; any other item goes to the superclass.
        if(item.getItemId()==R.id.menu_todosave){
            submit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        // Checks run in the order date, urgency, text. The first failure shows a toast and stops
        // before any request is sent.
        if (fragmentMyTextCompanyDate.getTextRight().toString().trim().equals("")) {
            ToastUtil.show("请选择日期");
            return;
        }
        if (urgentLevel==0) {
            ToastUtil.show("请选择紧急程度");
            return;
        }

        if (fragmentMyTextComplaintDes.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入待办事项");
            return;
        }
        createApi(AttendanceApi.class).saveTodo(
                todoId,
                fragmentMyTextCompanyDate.getTextRight(),//日期
                fragmentMyTextComplaintDes.getText().toString() + "",//待办事项
                urgentLevel//紧急程度
        ).enqueue(new MsgCallback<AppBean<String>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<String> response) {
                if (response.getData() != null) {
                    ToastUtil.show(response.getMsg());
                } else {
                    ToastUtil.show(response.getMsg());
                }
                // After showing the server message, the screen closes on any successful response,
                // whether or not data came back.
                finish();
            }
        });

    }

    @BindView(R.id.fragment_my_text_creat_date)
    ValueTextView fragmentMyTextCreatDate;

    private long todoId ;
    /**
     * Maps urgent_level 1–4 to both the label and urgentLevel. Any other value leaves both
     * untouched, so urgentLevel stays 0 and submit will ask for a level. Null data only shows the
     * server message.
     */
    private void loadDetail() {
        createApi(AttendanceApi.class).getTodoDetail(todoId).enqueue(new MsgCallback<AppBean<TodoListDetailBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<TodoListDetailBean> response) {
                if (response.getData() != null) {
                    if(response.getData().getUrgent_level()==1){
                        fragmentMyTextCompanyImport.setTextRight("较低");
                        urgentLevel=1;
                    }else if(response.getData().getUrgent_level()==2) {
                        fragmentMyTextCompanyImport.setTextRight("普通");
                        urgentLevel=2;
                    }else if(response.getData().getUrgent_level()==3) {
                        fragmentMyTextCompanyImport.setTextRight("紧急");
                        urgentLevel=3;
                    }else if(response.getData().getUrgent_level()==4) {
                        fragmentMyTextCompanyImport.setTextRight("非常紧急");
                        urgentLevel=4;
                    }
                    // Adding the value to an empty string turns it into text; a null tip time or
                    // text would appear as the word null.
                    fragmentMyTextCompanyDate.setTextRight(""+response.getData().getTip_time());
                    fragmentMyTextComplaintDes.setText(""+response.getData().getText_tip());
                    fragmentMyTextCreatDate.setTextRight(response.getData().getCreate_time());
                }else {
                    ToastUtil.show(response.getMsg());
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the @OnClick handlers from this activity's views.
        ButterKnife.bind(this);
    }


    @OnClick(R.id.fragment_my_text_company_import)
    void onClickImportInfo() {
        // Returns early, dropping the tap, when appHelper.isFastClick reports true.
        if (appHelper.isFastClick()) return;
        showUrgentPicker();
    }

    @OnClick(R.id.fragment_my_text_company_date)
    void onClickDate() {
        if (appHelper.isFastClick()) return;
        showDatePicker();
    }

    //时间选择器
    private void showDatePicker() {
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar.set with only year, month and day rewrites just those fields, so the hour and
        // minute keep the current time. This value becomes the earliest time the picker offers.
        startDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = formatDate(date);
                fragmentMyTextCompanyDate.setTextRight(time);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(20)
                .setTitleSize(20)
                .setTitleText("选择日期")//标题文字
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.my_blue))
                .setCancelColor(getResources().getColor(R.color.my_blue))
                .setRangDate(startDate, null)//从今天起可选
                .isDialog(false)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
    /**
     *格式化时间
     * @param date
     */
    public String formatDate(Date date) {
        // Builds a new formatter on each call, using the device's default locale and time zone.
        // The clock is 24-hour and zero-padded, so 9:05 in the evening becomes 21:05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //紧急程度选择器
    private void showUrgentPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected index into urgentLevels; the other two indices go
                // unused because only one column is filled.
                String level = urgentLevels.get(options1);

                fragmentMyTextCompanyImport.setTextRight(level);
                // Turns the label back into a code by exact string match. The final else runs only
                // for a label that has no matching branch, and it resets the code to 0.
                if(level.equals("较低")){
                    urgentLevel=1;
                }else if(level.equals("普通")) {
                    urgentLevel=2;
                }else if(level.equals("紧急")) {
                    urgentLevel=3;
                }else if(level.equals("非常紧急")) {
                    urgentLevel=4;
                }else {
                    urgentLevel=0;
                }
            }
        })
                .setTitleText("请选择")
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.my_blue))
                .setCancelColor(getResources().getColor(R.color.my_blue))
                .setTextColorCenter(Color.BLACK)
                .build();

        // Fills the single column from urgentLevels, so the index reported to the listener lines
        // up with that list.
        pvOptions.setPicker(urgentLevels);
        pvOptions.show();

    }
}
