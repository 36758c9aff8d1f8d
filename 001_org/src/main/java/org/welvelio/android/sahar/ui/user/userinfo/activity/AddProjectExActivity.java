/*
 * Lets the user create or edit one project-experience entry: a name, a company, a
 * province/city/county region, start and end dates, and a description whose length is shown
 * against 100. Region data comes from RegionApi into regions. The first tap on the region field
 * fetches it again and builds a three-level picker whose name lists mirror regions index by index,
 * and onRegionPicked turns the chosen indices back into codes and names. In edit mode
 * loadProjectExp fills the fields, and the save menu item sends everything through
 * UserApi.saveProjectExp.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.bean.user.ProjectExpBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;

import org.welvelio.android.sahar.network.api.RegionApi;
import org.welvelio.android.sahar.network.api.UserApi;

/**
 * 添加或编辑项目经验界面
 */
@SuppressLint("NonConstantResourceId")
public class AddProjectExActivity extends TitleActivity {
    /**
     * 项目经验当前id
     */
    public Long pexId;

    /**
     * 省代码
     */
    public String provinceCode;
    /**
     * 市代码
     */
    public String cityCode;
    /**
     * 区县代码
     */
    public String countyCode;
    /**
     * 省名称
     */
    public String provinceName;
    /**
     * 市名称
     */
    public String cityName;
    /**
     * 区县名称
     */
    public String countyName;
    /**
     * 省选择位置
     */
    public int provincePos;
    /**
     * 市选择位置
     */
    public int cityPos;
    /**
     * 区县选择位置
     */
    public int countyPos;

    /**
     * 开始时间
     */
    public String startTime;
    /**
     * 结束时间
     */
    public String endTime;
    @BindView(R.id.vet_project_name)
    ValueEditText vet_project_name;
    @BindView(R.id.vet_company)
    ValueEditText vet_company;
    @BindView(R.id.vtv_time_start)
    ValueTextView vtv_time_start;
    @BindView(R.id.vtv_time_end)
    ValueTextView vtv_time_end;
    @BindView(R.id.vtv_county)
    ValueTextView vtv_county;

    /**
     * 项目经验实体类
     */
    public ProjectExpBean projectExp;

    /**
     * 区域选择器
     */
    public OptionsPickerView regionPicker;

    /**
     * Region tree from RegionApi, replaced wholesale on each fetch. onRegionPicked indexes into it
     * with the picker's positions, so it must hold the same data the picker lists were built from.
     */
    public final ArrayList<RegionBean> regions = new ArrayList<>();
    /**
     * provinceNames, cityNamesByProvince and countyNamesByProvince run parallel to regions:
     * entries [i], [i][j] and [i][j][k] name province i, its city j and that city's county k. They
     * are only ever appended to, in initRegionPicker.
     */
    public ArrayList<String> provinceNames = new ArrayList<>();
    public ArrayList<ArrayList<String>> cityNamesByProvince = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<String>>> countyNamesByProvince = new ArrayList<>();

    /**
     * 开始时间选择控件
     */
    public TimePickerView startTimePicker;
    /**
     * 结束时间选择控件
     */
    public TimePickerView endTimePicker;
    @BindView(R.id.et_context)
    EditText et_context;
    @BindView(R.id.tv_length)
    TextView tv_length;

    /**
     * Opens the screen for a result with request code 12700. pexId selects the entry to load when
     * isEdit is true; saving uses the id of the loaded entry, or 0 when none was loaded.
     */
    public static void start(Activity activity, boolean isEdit, long pexId) {
        Intent intent = new Intent(activity, AddProjectExActivity.class);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("pexId", pexId);
        activity.startActivityForResult(intent, 12700);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_m_user__add_project_ex;
    }

    @Override
    public void initData() {
        showLoadingDialog();
        // Fetches regions so they are at hand, but does not build the picker; regionPicker stays
        // null until the region field is tapped.
        loadRegions();
    }

    @Override
    public void initView() {
        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setToolbarColorRes(R.color.white);
        setNavigationBarColorRes(R.color.white);
        setTitleLineVisibility(0);
        boolean isEdit = getBooleanExtra("isEdit");
        // A missing extra reads as 0.
        pexId = getLongExtra("pexId", 0L);
        if (isEdit) {
            loadProjectExp();
        }

        //监听输入的变化
        et_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the current length over 100; for example, 37 characters read "37/100". The
                // text is not cut off here.
                tv_length.setText(charSequence.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        initStartTimePicker();
        initEndTimePicker();
    }

    /**
     * 加载行政区域数据，并显示区域选择器
     */
    public final void loadRegionsAndShowPicker() {
        showLoadingDialog();
        createService(RegionApi.class).getRegionList().enqueue(new MsgCallback<AppListBean<RegionBean>>(this) {
            @Override
            public void onSuccess(AppListBean<RegionBean> response) {
                // The fresh list replaces the one loadRegions may have filled, and the picker's
                // name lists are then built from it.
                regions.clear();
                regions.addAll(response.getData());
                initRegionPicker();
                dismissLoadingDialog();
                // The soft keyboard is hidden, if active, before the picker is shown over the
                // content view.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                regionPicker.show();

            }
        });
    }

    public final void loadRegions() {
        createService(RegionApi.class).getRegionList().enqueue(new MsgCallback<AppListBean<RegionBean>>(this) {
            @Override
            public void onSuccess(AppListBean<RegionBean> response) {
                regions.clear();
                regions.addAll(response.getData());
                dismissLoadingDialog();
            }
        });
    }

    public final void initRegionPicker() {
        // The picker is attached to the content view, so it draws inside this screen.
        regionPicker = new OptionsPickerBuilder(this, (province, city, county, view) -> {
            onRegionPicked(province, city, county, view);
        }).setTitleText("区域选择").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(Color.BLACK)
                .build();

        for (int i = 0; i < regions.size(); i++) {
            provinceNames.add(regions.get(i).getName());
            ArrayList<String> names = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNames = new ArrayList<>();
            // A province with no cities still gets one empty city name and one county list holding
            // one empty name. Every province therefore has at least one entry on the second and
            // third wheels, and the indices stay aligned with regions.
            if (regions.get(i).getCityList() == null || regions.get(i).getCityList().size() == 0) {
                names.add("");
                ArrayList<String> secondCountyNames = new ArrayList<>();
                secondCountyNames.add("");
                countyNames.add(secondCountyNames);
            } else {
                for (int j = 0; j < regions.get(i).getCityList().size(); j++) {
                    names.add(regions.get(i).getCityList().get(j).getName());
                    ArrayList<String> threeCountyNames = new ArrayList<>();
                    // Likewise, a city with no counties gets a single empty county name.
                    if (regions.get(i).getCityList().get(j).getCountyList() == null || regions.get(i).getCityList().get(j).getCountyList().size() == 0) {
                        threeCountyNames.add("");
                    } else {
                        for (int k = 0; k < regions.get(i).getCityList().get(j).getCountyList().size(); k++) {
                            threeCountyNames.add(regions.get(i).getCityList().get(j).getCountyList().get(k).getName());
                        }
                    }
                    countyNames.add(threeCountyNames);
                }
            }
            cityNamesByProvince.add(names);
            countyNamesByProvince.add(countyNames);
        }
        regionPicker.setPicker(provinceNames, cityNamesByProvince, countyNamesByProvince);

        // Restores the wheels to the last picked positions, which are 0 before any pick.
        regionPicker.setSelectOptions(provincePos, cityPos, countyPos);

    }

    @OnClick(R.id.vtv_county)
    public void chooseCounty() {
        // Taps fetch the regions and build the picker until it is built. Later taps reuse the
        // picker and its name lists.
        if (regionPicker == null) {
            loadRegionsAndShowPicker();
        } else {
            regionPicker.show();
        }
    }

    /**
     * Maps the wheel indices back into regions. When the province has no cities, the city and
     * county wheels point at the empty placeholders, so the codes become null and the names empty.
     * Picking such a province shows its name followed by two spaces.
     */
    private void onRegionPicked(int province, int city, int county, View view) {
        boolean hasCity = regions.get(province).getCityList() != null && regions.get(province).getCityList().size() > 0;
        boolean hasCounty = hasCity && regions.get(province).getCityList().get(city).getCountyList() != null && regions.get(province).getCityList().get(city).getCountyList().size() > 0;
        provinceCode = regions.get(province).getCode();
        cityCode = hasCity ? regions.get(province).getCityList().get(city).getCode() : null;
        countyCode = hasCounty ? regions.get(province).getCityList().get(city).getCountyList().get(county).getCode() : null;

        provinceName = regions.get(province).getName();
        cityName = hasCity ? regions.get(province).getCityList().get(city).getName() : "";
        countyName = hasCounty ? regions.get(province).getCityList().get(city).getCountyList().get(county).getName() : "";

        // These positions are read only by setSelectOptions in initRegionPicker.
        provincePos = province;
        cityPos = city;
        countyPos = county;

        vtv_county.setText(provinceName + " " + cityName + " " + countyName);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_save, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // Returning true marks the tap as handled, so the base class does not process it as
            // well.
            saveProject();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存项目经验
     */
    public final void saveProject() {
        UserApi projectExApi = createService(UserApi.class);

        // Each field is sent as it stands, so codes and times the user never picked go as null.
        // The server message is shown as a toast, and the screen finishes without setting a
        // result.
        projectExApi.saveProjectExp(vet_project_name.getText().toString().trim(), provinceCode, provinceName, cityCode, cityName, countyCode, countyName, startTime, endTime, vet_company.getText().toString().trim(), et_context.getText().toString().trim(), projectExp != null ? projectExp.getPex_id() : 0L).enqueue(new MsgCallback<AppBean<String>>(this.getContext()) {
            @Override
            public void onSuccess(AppBean<String> response) {
                showToast(response.getMsg());
                finish();
            }
        });
    }

    @OnClick(R.id.vtv_time_start)
    public void chooseTimeStart() {
        // Both time pickers are built in initView, so they exist before any tap.
        startTimePicker.show();
    }

    @OnClick(R.id.vtv_time_end)
    public void chooseTimeEnd() {
        endTimePicker.show();
    }

    public final void initStartTimePicker() {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar earliestDate = Calendar.getInstance();
        // The earliest selectable date is the first day of the year ten years back; if the current
        // year is Y, the range starts in Y-10 and has no upper bound.
        earliestDate.set(nowCalendar.get(Calendar.YEAR) - 10, Calendar.JANUARY, 1);
        // Only the year, month and day wheels are enabled by the flags, and the picker opens on
        // today's date.
        startTimePicker = new TimePickerBuilder(this, (date, v) -> {
            onStartTimePicked(date, v);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleSize(20)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setRangDate(earliestDate, null)
                .isDialog(false)
                .build();

        startTimePicker.setDate(Calendar.getInstance());
    }

    private void onStartTimePicked(Date date, View v) {
        startTime = formatDate(date);
        vtv_time_start.setText(startTime);
    }

    public final void initEndTimePicker() {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar earliestDate = Calendar.getInstance();
        // Same range, wheels and styling as the start picker, with its own callback.
        earliestDate.set(nowCalendar.get(Calendar.YEAR) - 10, Calendar.JANUARY, 1);
        endTimePicker = new TimePickerBuilder(this, (date, v) -> {
            onEndTimePicked(date, v);
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(20)
                .setTitleSize(20)
                .setTitleText("选择日期")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setCancelColor(getResources().getColor(R.color.theme_color))
                .setRangDate(earliestDate, null)
                .isDialog(false)
                .build();

        endTimePicker.setDate(Calendar.getInstance());
    }


    private void onEndTimePicked(Date date, View v) {
        endTime = formatDate(date);
        vtv_time_end.setText(endTime);
    }

    /**
     * 格式化日期
     * @param date 日期
     * @return 日期字符串
     */
    public String formatDate(Date date) {
        // Produces a four-digit year and a zero-padded month and day joined by slashes, the form
        // shown in the date fields and sent by saveProject. A new formatter is made on each call,
        // using the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

        return formatter.format(date);
    }

    public final void loadProjectExp() {
        showLoadingDialog();
        createService(UserApi.class).getProjectExp(pexId).enqueue(new MsgCallback<AppBean<ProjectExpBean>>(getContext()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(AppBean<ProjectExpBean> response) {
                if (response != null) {
                    projectExp = response.getData();

                    // 加载经验信息
                    provinceCode = projectExp.getProvince_code();
                    // Codes and names come straight from the loaded entry, but provincePos,
                    // cityPos and countyPos are left unchanged. A picker built later therefore
                    // opens at its stored positions rather than at the loaded region.
                    provinceName = projectExp.getProvince_name();
                    cityCode = projectExp.getCity_code();
                    cityName = projectExp.getCity_name();
                    countyCode = projectExp.getCounty_code();
                    countyName = projectExp.getCounty_name();

                    vet_project_name.setText(projectExp.getProject_name());
                    vet_company.setText(projectExp.getBelong_company());
                    vtv_county.setText(provinceName + " " + cityName + " " + countyName);

                    // The loaded dates are turned into the same text form the pickers produce, so
                    // saving without changes sends them back in that form.
                    startTime = formatDate(projectExp.getStart_time());
                    vtv_time_start.setText(startTime);
                    endTime = formatDate(projectExp.getEnd_time());
                    vtv_time_end.setText(endTime);

                    et_context.setText(projectExp.getJob_desc());
                }
                // The dialog is dismissed even when the response is null.
                dismissLoadingDialog();
            }
        });
    }

}
