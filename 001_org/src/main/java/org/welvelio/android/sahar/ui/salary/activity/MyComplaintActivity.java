/*
 * Collects a wage complaint from the signed-in worker and posts it through AttendanceApi. One
 * start overload opens a prefilled form with complaint type 3, the other a blank form with type 1.
 * initData reads these extras into fields and fills the user's name, ID card and phone from
 * UserSession. The first tap on the address row loads regions from CompanyGroupApi once and builds
 * a province/city/county picker, whose selection overwrites the name and code fields; later taps
 * reuse that picker. Sending checks five inputs in order, then calls addSalaryComplaint for type 3
 * or addComplaint otherwise, and closes the screen only when the reply carries data.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.WhiteTitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.ArrayList;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.bean.common.Tuple3;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.AttendanceApi;
import org.welvelio.android.sahar.network.api.CompanyGroupApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.view.IosAlertDialog;

/**
 * 个人投诉工资
 */
public class MyComplaintActivity extends WhiteTitleActivity {
    @BindView(R.id.fragment_my_text_name)
    ValueTextView fragmentMyTextName;
    @BindView(R.id.fragment_my_text_cardid)
    ValueTextView fragmentMyTextCardid;
    @BindView(R.id.fragment_my_text_phone)
    ValueTextView fragmentMyTextPhone;
    @BindView(R.id.fragment_my_text_company_type)
    ValueTextView fragmentMyTextCompanyType;
    @BindView(R.id.fragment_my_text_project_address)
    ValueTextView fragmentMyTextProjectAddress;
    @BindView(R.id.fragment_my_text_project_address_des)
    EditText fragmentMyTextProjectAddressDes;
    @BindView(R.id.fragment_my_text_complaint_title)
    TextView fragmentMyTextComplaintTitle;
    @BindView(R.id.fragment_my_text_complaint_des)
    EditText fragmentMyTextComplaintDes;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.company_right)
    EditText companyRight;
    @BindView(R.id.company_lin)
    LinearLayout companyLin;
    @BindView(R.id.project_right)
    EditText projectRight;
    @BindView(R.id.project_lin)
    LinearLayout projectLin;


    //项目地址选择
    private com.bigkoo.pickerview.view.OptionsPickerView regionPicker;
    //省
    private String selectedProvinceCode;
    //市
    private String selectedCityCode;
    //区
    private String selectedAreaCode;
    //省
    private String selectedProvinceName;
    //市
    private String selectedCityName;
    //区
    private String selectedAreaName;
    //省
    private int selectedProvinceIndex;
    //市
    private int selectedCityIndex;
    //区
    private int selectedAreaIndex;


    //企业ID
    private long companyId;
    //企业名字
    private String companyName;
    //工地ID
    private long projectId;
    //工地名称
    private String projectName;
    //选中的项目地址
    private String selectedAddress;
    //用户选中的项目所在省
    private String provinceName = "";
    //用户选中的项目所在市
    private String cityName;
    //用户选中的项目所在县/区
    private String areaName;
    //省份Code
    private String provinceCode;
    //城市Code
    private String cityCode;
    //县/区Code
    private String areaCode;
    //项目编号
    private String projectNo;
    //年份
    private int year;
    //月份
    private int month;
    //投诉来源
    private int complaintSource;
    //投诉金额
    private String amount;

    //企业行业类型
    private ArrayList<String> companyTypes = new ArrayList<>();
    //点击频率控制器
    private AppHelper fastClickHelper;
    //企业类型
    private String companyType;
    //投诉类型
    private int complaintType;

    /**
     * Always writes complaint type 3, so submitComplaint sends through addSalaryComplaint. The
     * keys written here are the ones initData reads back; "from" becomes complaintSource and "amt"
     * the amount, and both are sent only on the type-3 path. selectaddress must be non-null,
     * because initData splits it without a check.
     */
    public static void start(Context context, long companyId, long projectId, String companyName, String companyType, String name,String selectaddress,String no,int year,int month, int from, String amt, String provinceCode, String cityCode, String areaCode) {
        Intent starter = new Intent(context, MyComplaintActivity.class);
        starter.putExtra("cid", companyId);
        starter.putExtra("pid", projectId);
        starter.putExtra("companyname", companyName);
        starter.putExtra("type", companyType);
        starter.putExtra("projectname", name);
        starter.putExtra("selectaddress", selectaddress);
        starter.putExtra("complaintype", 3);
        starter.putExtra("no", no);
        starter.putExtra("year", year);
        starter.putExtra("month", month);
        starter.putExtra("from", from);
        starter.putExtra("amt", amt);
        starter.putExtra("provincecode", provinceCode);
        starter.putExtra("citycode", cityCode);
        starter.putExtra("areacode", areaCode);
        context.startActivity(starter);
    }


    /**
     * Opens a blank complaint form with complaint type 1, so submitting goes through addComplaint.
     * The address and company type start empty.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyComplaintActivity.class);
        starter.putExtra("complaintype", 1);
        starter.putExtra("type", "");
        starter.putExtra("selectaddress", "");
        context.startActivity(starter);
    }


    @Override
    protected void initData() {
        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setContentBackgroundRes(R.color.white);
        setRootBackgroundRes(R.color.white);
        setTitleLineVisibility(0);

        // The blank overload passes no ids, year, month or source, so these take the 0 defaults
        // given here and are sent as 0.
        projectId = getExtra("pid", 0l);
        companyId = getExtra("cid", 0l);
        companyName = getStringExtra("companyname");
        companyType = getStringExtra("type");
        complaintType = getIntExtra("complaintype", 0);
        projectName = getStringExtra("projectname");
        selectedAddress = getStringExtra("selectaddress");
        // Takes the text before the first "省" as the province name, without the "省" itself; for
        // example "广东省广州市" splits into ["广东", "广州市"] and gives "广东". An address with no "省", such
        // as "北京市朝阳区", yields one piece, so provinceName keeps its initial "" until the region
        // picker sets it.
        String[] selectAddressName = selectedAddress.split("省");
        if (selectAddressName.length > 1) {
            provinceName = selectAddressName[0];
        }

        projectNo = getStringExtra("no");
        year = getExtra("year", 0);
        month = getExtra("month", 0);
        complaintSource = getExtra("from", 0);
        amount = getStringExtra("amt");
        provinceCode = getStringExtra("provincecode");
        cityCode = getStringExtra("citycode");
        areaCode = getStringExtra("areacode");


        // Every branch hides the company-type row; only a value other than "" and "0" is also
        // written into it, and that row text is what addComplaint later sends as the company type.
        if (companyType.equals("")) {
            fragmentMyTextCompanyType.setVisibility(View.GONE);
        } else if (companyType.equals("0")) {
            fragmentMyTextCompanyType.setVisibility(View.GONE);
        } else {
            fragmentMyTextCompanyType.setVisibility(View.GONE);
            fragmentMyTextCompanyType.setText(companyType);
        }

        // Both names stay editable; submitComplaint reads the current text of these two fields,
        // not companyName or projectName.
        companyRight.setText(companyName);
        projectRight.setText(projectName);
        //初始化点击频率控制器
        fastClickHelper = AppHelper.getInstance();

        //企业类型
        companyTypes.add("住建行业");
        companyTypes.add("交通行业");
        companyTypes.add("水利行业");
        companyTypes.add("其他");

        //填入当前用户的基本信息
        fragmentMyTextName.setText(UserSession.getUserInfo().getReal_name());
        // The identity rows come from the session, not the intent, so both start overloads show
        // the same user data.
        fragmentMyTextCardid.setText(UserSession.getUserInfo().getId_card_no());
        fragmentMyTextPhone.setText(UserSession.getUserInfo().getMobilephone());
        // Shows the passed address as given; the region picker replaces it with its own province,
        // city and county text once a selection is confirmed.
        fragmentMyTextProjectAddress.setText(selectedAddress);
    }


    @Override
    protected int getLayoutId() {
        // The layout must contain every id that MyComplaintActivity_ViewBinding requires, or
        // binding fails.
        return R.layout.fragment_m_complaint;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate assigns every @BindView field and hooks up the three
        // @OnClick handlers.
        ButterKnife.bind(this);
    }

    //点击选择企业行业
    @OnClick(R.id.fragment_my_text_company_type)
    void onClickUserInfo() {
        // A tap that fastClickHelper.isFastClick() reports is dropped before the picker is built.
        if (fastClickHelper.isFastClick()) {
            return;
        }
        showCompanyTypePicker();
    }

    //点击选择项目地址
    @OnClick(R.id.fragment_my_text_project_address)
    void onClickAddress() {
        if (fastClickHelper.isFastClick()) {
            return;
        }
        // The first tap fetches regions and builds the picker, which shows once loading succeeds.
        // The flag is cleared only after the picker is built, so until then each tap loads again.
        if (regionsNotLoaded) {
            loadRegions();
        } else {
            // After a successful load, taps show the picker already built, with no further network
            // call.
            regionPicker.show();
        }
    }

    //点击发表投诉
    @OnClick(R.id.send)
    void onClickSend() {
        // The same gate runs before submitComplaint, so a dropped tap sends no request.
        if (fastClickHelper.isFastClick()) {
            return;
        }
        submitComplaint();
    }

    //投诉确认提交
    private void submitComplaint() {
        //判断投诉的内容是否为空
        //1.判断企业名称是否为空
        if (companyRight.getText().toString().trim().equals("")) {
            // The checks run in on-screen order and stop at the first empty field, so each tap
            // shows one message at most; text made only of spaces counts as empty because of
            // trim().
            ToastUtil.show("请输入企业名称");
            return;
        }

        //2.判断项目地址是否为空
        if (fragmentMyTextProjectAddress.getText().toString().trim().equals("")) {
            ToastUtil.show("请选择项目地址");
            return;
        }

        //3.判断项目名称是否为空
        if (projectRight.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入项目名称");
            return;
        }

        //4.判断项目详细地址是否为空
        if (fragmentMyTextProjectAddressDes.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入项目详细地址");
            return;
        }

        //5.判断投诉内容是否为空
        if (fragmentMyTextComplaintDes.getText().toString().trim().equals("")) {
            ToastUtil.show("请输入投诉内容");
            return;
        }

        // Type 3 comes only from the prefilled start overload. That path sends province, city and
        // county codes along with the names, the record source and the amount; the other path
        // sends names and the company-type text. Codes come from the intent until the picker
        // overwrites them, and cityName and areaName are assigned only by the picker, so without a
        // pick they are sent as null.
        if (complaintType == 3) {
            createApi(AttendanceApi.class).addSalaryComplaint(0L, projectNo, year, month, projectId, companyId, fragmentMyTextComplaintDes.getText().toString(), projectRight.getText().toString(), companyRight.getText().toString(), provinceName, provinceCode, cityName, cityCode, areaName, areaCode, fragmentMyTextProjectAddressDes.getText().toString(), complaintSource, amount).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                @Override
                public void onSuccess(AppBean<String> msg) {
                    // A null data payload counts as failure. The screen stays open in that case, so
                    // the user can retry on the same form.
                    if (msg.getData() != null) {
                        // On the type-3 path a fixed success message is shown and finish() closes
                        // the form; the server's data string is not displayed.
                        ToastUtil.show("投诉成功");
                        finish();
                    } else {
                        ToastUtil.show("投诉失败,请重新投诉");
                    }
                }
            });
        } else {
            createApi(AttendanceApi.class).addComplaint(
                    companyRight.getText().toString(),
                    fragmentMyTextCompanyType.getText().toString(),
                    fragmentMyTextComplaintDes.getText().toString(),
                    projectRight.getText().toString(),
                    fragmentMyTextProjectAddressDes.getText().toString(),
                    companyId,
                    projectId,
                    provinceName,
                    cityName,
                    areaName,
                    complaintType,
                    projectNo,
                    year,
                    month
            ).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                @Override
                public void onSuccess(AppBean<String> msg) {
                    if (msg.getData() != null) {
                        // On this path the returned data string itself is shown as the success
                        // message before the form closes.
                        ToastUtil.show(msg.getData());
                        finish();
                    } else {
                        ToastUtil.show("投诉失败,请重新投诉");
                    }
                }
            });
        }
    }


    //显示行业类型选择器
    private void showCompanyTypePicker() {
        // A new picker is built on every tap from the fixed four-item companyTypes list; unlike
        // the region picker, it is not cached.
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(MyComplaintActivity.this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes companyTypes directly, since setPicker gets a single list and
                // the other wheels are unused; the chosen label replaces the row text that
                // addComplaint sends.
                String companyString = companyTypes.get(options1);
                fragmentMyTextCompanyType.setText(companyString);
            }
        })
                .setTitleText("请选择")
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.my_blue))
                .setCancelColor(getResources().getColor(R.color.my_blue))
                .setTextColorCenter(Color.BLACK)
                .build();
        pvOptions.setPicker(companyTypes);
        pvOptions.show();
    }

    private Tuple3<RegionBean, RegionBean, RegionBean> regionTuple;
    private IosAlertDialog alertDialog;

    //省份
    private final ArrayList<RegionBean> provinces = new ArrayList<>();
    private final ArrayList<RegionBean> regionBeans = new ArrayList<>();
    //省名称
    private final ArrayList<String> provinceNames = new ArrayList<>();
    private final ArrayList<String> cityNames = new ArrayList<>();
    //各省的市名称
    private final ArrayList<ArrayList<String>> cityNameLists = new ArrayList<>();
    private final ArrayList<ArrayList<String>> areaNameLists = new ArrayList<>();
    //各省各市的区/县名称
    private final ArrayList<ArrayList<ArrayList<String>>> areaNameTriples = new ArrayList<>();

    /**
     * Shows a loading dialog and fetches the whole region tree in one request; the success
     * callback builds the picker and shows it.
     */
    private void loadRegions() {
        showLoadingDialog();//显示dialog
        createApi(CompanyGroupApi.class).getRegions().enqueue(new MsgCallback<AppListBean<RegionBean>>(this) {
            @Override
            public void onSuccess(AppListBean<RegionBean> response) {
                // Two taps before the first reply both start requests. This check lets only the
                // first reply fill provinces and build the picker, because buildRegionPicker
                // appends to the name lists without clearing them, so a second build would
                // duplicate every entry.
                if (regionsNotLoaded) {
                    provinces.clear();//第一次点击更新数据 保存在内存中，以后点击取上次存的值
                    provinces.addAll(response.getData());
                    //创建区域picker
                    buildRegionPicker();
                    regionsNotLoaded = false;
                }

                // Runs for every reply, including a duplicate that skipped the build, so each
                // response closes the dialog and shows the picker that was built.
                dismissLoadingDialog();//关闭dialog
                //显示区域
                regionPicker.show();
            }
        });
    }

    /**
     * True until the first region load succeeds; onClickAddress and the load callback both read
     * it.
     */
    private boolean regionsNotLoaded = true;
    //创建picker
    @SuppressLint("SetTextI18n")
    private void buildRegionPicker() {
        // Indexes come from the same provinces list the name lists are built from. A city or
        // county list that is null or empty gets a "" placeholder in the picker, and the lookups
        // here give "" for that missing entry.
        regionPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(MyComplaintActivity.this, (options1, option2, options3, v) ->{
            //返回的分别是三个级别的选中位置
            boolean noCity = provinces.get(options1).getCityList() == null || provinces.get(options1).getCityList().size() == 0;
            // noArea short-circuits on noCity, so option2 is never used to index an empty or null
            // city list.
            boolean noArea = noCity || provinces.get(options1).getCityList().get(option2).getCountyList() == null
                    || provinces.get(options1).getCityList().get(option2).getCountyList().size() == 0;
            // The province code and name are always taken; the city and county fall back to ""
            // when a placeholder was chosen. For example, a province with an empty city list shows
            // one blank city and one blank county, the picker returns (i, 0, 0), and the city and
            // county codes and names all become "".
            selectedProvinceCode = provinces.get(options1).getCode();
            selectedCityCode = noCity ? "" : provinces.get(options1).getCityList().get(option2).getCode();
            selectedAreaCode = noArea ? "" : provinces.get(options1).getCityList().get(option2).getCountyList().get(options3).getCode();

            selectedProvinceName = provinces.get(options1).getName();
            selectedCityName = noCity ? "" : provinces.get(options1).getCityList().get(option2).getName();
            selectedAreaName = noArea ? "" : provinces.get(options1).getCityList().get(option2).getCountyList().get(options3).getName();

            // The indexes are stored, but setSelectOptions reads them only during the single
            // build, when they still hold their default 0.
            selectedProvinceIndex = options1;
            selectedCityIndex = option2;
            selectedAreaIndex = options3;

            // Copies the selection into the fields that submitComplaint sends, replacing the
            // province parsed in initData and the codes taken from the intent.
            provinceName = selectedProvinceName;
            cityName = selectedCityName;
            areaName = selectedAreaName;

            provinceCode = selectedProvinceCode;
            cityCode = selectedCityCode;
            areaCode = selectedAreaCode;

            // Names A, B and C show as "A B C". With a blank city and county, the text is the
            // province name followed by two spaces, which still passes the non-empty address check
            // after trim().
            fragmentMyTextProjectAddress.setText(selectedProvinceName + " " + selectedCityName + " " + selectedAreaName);
        })
                .setTitleText("区域选择")
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content))
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.my_blue))
                .setCancelColor(getResources().getColor(R.color.my_blue))
                .setTextColorCenter(Color.BLACK)
                .build();

        //遍历省市区
        for (int i = 0; i < provinces.size(); i++) {
            //遍历省份
            provinceNames.add(provinces.get(i).getName());

            //该省的市
            ArrayList<String> cityList = new ArrayList<>();
            //该省各市的区/县
            ArrayList<ArrayList<String>> cityCounty = new ArrayList<>();

            // A province with no cities gets one "" city holding one "" county, so the three
            // picker levels stay the same shape and the select callback receives index 0 for both.
            if (provinces.get(i).getCityList() == null || provinces.get(i).getCityList().size() == 0) {//添加城市数据
                cityList.add("");//添加一个空字符串
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市对应地区所有数据
                city_AreaList.add("");//添加一个空字符串
                cityCounty.add(city_AreaList);//添加地区数据
            } else {
                //该省下面有市
                for (int j = 0; j < provinces.get(i).getCityList().size(); j++) {
                    //遍历出该省的市简单放在集合
                    cityList.add(provinces.get(i).getCityList().get(j).getName());
                    ArrayList<String> areaList = new ArrayList<>();//该城市对应地区所有数据
                    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    if (provinces.get(i).getCityList().get(j).getCountyList() == null
                            || provinces.get(i).getCityList().get(j).getCountyList().size() == 0) {
                        // A city with no counties gets a single "" entry, so the third wheel still
                        // has one row for it.
                        areaList.add("");
                    } else {
                        //遍历把该市下面的区放到集合中
                        for (int k = 0; k < provinces.get(i).getCityList().get(j).getCountyList().size(); k++) {
                            areaList.add(provinces.get(i).getCityList().get(j).getCountyList().get(k).getName());
                        }
                    }
                    // cityCounty is indexed by city position, matching cityList, so
                    // areaNameTriples[i][j] lists the counties of city j in province i.
                    cityCounty.add(areaList);
                }
            }
            // Both lists are appended once per province in provinces order, so index i at each
            // level refers to provinces.get(i), which is what the select lambda indexes.
            cityNameLists.add(cityList);
            areaNameTriples.add(cityCounty);
        }
        // The three parallel structures define the wheels; their positions are the indexes the
        // select lambda resolves against provinces.
        regionPicker.setPicker(provinceNames, cityNameLists, areaNameTriples);
        // 设置默认选中的三级项目
        regionPicker.setSelectOptions(selectedProvinceIndex, selectedCityIndex, selectedAreaIndex);
    }


}
