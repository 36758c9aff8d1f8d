/*
 * Lets the signed-in user view and edit their résumé profile: avatar, skills, certificate, skill
 * level, education, political status, wage, home county and intended work area. loadSelfResume
 * fills the form from the server on every resume. The pickers and the right-hand skills drawer
 * write choices back into the form's text views and region fields. The save menu item sends
 * everything in one saveSelfResume call. The five dictionary pickers are built once in initView,
 * while the two region pickers are built lazily on the first tap of their row, after the region
 * list is fetched. Region choices are kept as parallel code and name fields plus picker indices,
 * because the save call needs codes that the text views don't hold.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.WhiteMediaActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.ArrayList;
import java.util.List;

import cc.velledex.android.basicuse.image.ImageLoader;

import cc.velledex.android.basicuse.util.StringUtils;

import org.welvelio.android.sahar.common.session.UserSession;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.bean.user.SelfResumeInfo;
import org.welvelio.android.sahar.bean.user.SkillBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.CommonDictionary;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.adapter.SkillsAdapter;
import org.welvelio.android.sahar.ui.base.activity.WhiteMediaActivity3;
import org.welvelio.android.sahar.ui.user.other.activity.AddressListActivity;
import org.welvelio.android.sahar.ui.user.other.activity.CreatNiChengActivity;

import org.welvelio.android.sahar.network.api.RegionApi;
import org.welvelio.android.sahar.network.api.UserApi;

@SuppressLint({"NonConstantResourceId"})
public class UserInfoEditActivity extends WhiteMediaActivity3 {

    // Launches this screen with no extras; everything it shows is loaded from the server by
    // loadSelfResume.
    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoEditActivity.class));
    }
    // Hosts the skills list as a right-side drawer; editSkills opens it and skillsSubmit closes
    // it.
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    // Drawer panel whose width initView sets to four fifths of the screen width.
    @BindView(R.id.drawerLayout_main)
    RelativeLayout drawerLayout_main;
    @BindView(R.id.vet_working_years)
    ValueEditText vet_working_years;
    @BindView(R.id.vtv_user_id)
    ValueTextView mTvUserId;
    @BindView(R.id.vtv_nation)
    ValueTextView mTvNation;
    @BindView(R.id.civ_avatar)
    CircleImageView civ_avatar;
    @BindView(R.id.civ_nicheng)
    TextView civ_nicheng;
    @BindView(R.id.vtv_telephone)
    ValueTextView vtv_telephone;
    @BindView(R.id.vtv_real_name)
    ValueTextView vtv_real_name;
    @BindView(R.id.vtv_id_card_no)
    ValueTextView vtv_id_card_no;
    @BindView(R.id.vtv_gender)
    ValueTextView vtv_gender;
    @BindView(R.id.vtv_birthday)
    ValueTextView vtv_birthday;
    @BindView(R.id.vtv_my_skills)
    ValueTextView vtv_my_skills;
    @BindView(R.id.vtv_skills_certificate)
    ValueTextView vtv_skills_certificate;
    @BindView(R.id.vtv_skill_level)
    ValueTextView vtv_skill_level;
    @BindView(R.id.vtv_educational_level)
    ValueTextView vtv_educational_level;
    @BindView(R.id.vtv_political_face)
    ValueTextView vtv_political_face;
    @BindView(R.id.vtv_intentional_wage)
    ValueTextView vtv_intentional_wage;
    @BindView(R.id.vtv_county)
    ValueTextView vtv_county;
    @BindView(R.id.vtv_yixiang_county)
    ValueTextView vtv_yixiang_county;
    // Skills list inside the drawer; its layout manager and adapter are attached only on the first
    // successful load in editSkills.
    @BindView(R.id.rv_skills)
    RecyclerView rv_skills;
    public OptionsPickerView<String> skillsCertificatePicker;
    public OptionsPickerView<String> skillLevelPicker;
    public OptionsPickerView<String> educationalLevelPicker;
    public OptionsPickerView<String> politicalFacePicker;
    public OptionsPickerView<String> intentionalWagePicker;
    // Raw-typed region pickers. countyPicker is fed three levels of names, intentAreaPicker two,
    // and both stay null until their region list has been fetched.
    public OptionsPickerView countyPicker;
    public OptionsPickerView intentAreaPicker;
    // Region trees from getRegionList, one copy per picker; the indices a picker returns index
    // straight into the matching list.
    public final ArrayList<RegionBean> countyRegions = new ArrayList<>();
    public final ArrayList<RegionBean> intentRegions = new ArrayList<>();
    public String countyProvinceName;   // 省名称
    public String countyCityName;       // 市名称
    public String countyAreaName;       // 县名称
    public String intentProvinceName;   // 意向省名称
    public String intentCityName;       // 意向市名称
    public String countyProvinceCode;    // 省code
    public String countyCityCode;       // 市code
    public String countyAreaCode;       // 县code
    public String intentProvinceCode;   // 意向省code
    public String intentCityCode;       // 意向市code
    // Flattened name lists handed to the pickers. The outer index matches countyRegions or
    // intentRegions and the inner ones match the city and county lists, with "" placeholders
    // wherever a level is empty.
    public final ArrayList<String> countyProvinceNames = new ArrayList<>();
    public final ArrayList<String> intentProvinceNames = new ArrayList<>();
    public final ArrayList<ArrayList<String>> countyCityNames = new ArrayList<>();
    public final ArrayList<ArrayList<String>> intentCityNames = new ArrayList<>();
    public final ArrayList<ArrayList<ArrayList<String>>> countyAreaNames = new ArrayList<>();
    // Last confirmed picker indices; they are passed to setSelectOptions when a region picker is
    // built.
    public int countyProvinceIndex;
    public int countyCityIndex;
    public int countyAreaIndex;
    public int intentProvinceIndex;
    public int intentCityIndex;
    // True until the first successful skill list load; it gates the loading indicator and the
    // one-time adapter setup in editSkills.
    public boolean skillsPendingLoad = true;
    public List<SkillBean> skillBeans; // 内存【技能列表】
    public SkillsAdapter skillsAdapter;
    public static ArrayList<String> allSkillNames = new ArrayList<>();
    /** 选择的多个skill名称，以,分割 */
    public String selectedSkills;
    /** 工作经验 */
    public String workingYears;
    public final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    // Confirm callback for the two-level intent-area picker: reads code and name for the chosen
    // province and city from intentRegions by index. A province without cities shows a single ""
    // city entry, so option2 is 0 there and city code and name are set to "" instead of being read
    // from the list. options3 is not used.
    private void applyIntentArea(int options1, int option2, int options3, View v) {

        intentProvinceCode = intentRegions.get(options1).getCode();
        intentProvinceName = intentRegions.get(options1).getName();
        if (intentRegions.get(options1).getCityList() != null && intentRegions.get(options1).getCityList().size() != 0) {
            intentCityCode = intentRegions.get(options1).getCityList().get(option2).getCode();
            intentCityName = intentRegions.get(options1).getCityList().get(option2).getName();
        } else {
            intentCityCode = "";
            intentCityName = "";
        }

        intentProvinceIndex = options1;
        intentCityIndex = option2;
        // With no city this shows the province name followed by a trailing space.
        vtv_yixiang_county.setText(intentProvinceName + " " + intentCityName);
    }

    // Confirm callback for the three-level home-county picker. hasCity and the county-list check
    // mirror the "" placeholders added in initCountyPicker. For a province with no cities, or a
    // city with no counties, the chosen index points at a placeholder, so the matching code and
    // name become "" and are not looked up.
    private void applyCountyArea(int options1, int option2, int options3, View v) {

        countyProvinceCode = countyRegions.get(options1).getCode();
        boolean hasCity = countyRegions.get(options1).getCityList() != null && countyRegions.get(options1).getCityList().size() != 0;
        countyCityCode = hasCity ? countyRegions.get(options1).getCityList().get(option2).getCode() : "";
        if (hasCity && countyRegions.get(options1).getCityList().get(option2).getCountyList() != null && countyRegions.get(options1).getCityList().get(option2).getCountyList().size() != 0) {
            countyAreaCode = countyRegions.get(options1).getCityList().get(option2).getCountyList().get(options3).getCode();
            countyAreaName = countyRegions.get(options1).getCityList().get(option2).getCountyList().get(options3).getName();
        } else {
            countyAreaCode = "";
            countyAreaName = "";
        }

        countyProvinceName = countyRegions.get(options1).getName();
        countyCityName = hasCity ? countyRegions.get(options1).getCityList().get(option2).getName() : "";

        // Stored so that setSelectOptions in initCountyPicker can use them.
        countyProvinceIndex = options1;
        countyCityIndex = option2;
        countyAreaIndex = options3;

        // Example: province P with city C but no counties displays "P C " with a trailing space;
        // with no city at all it displays "P  ".
        vtv_county.setText(countyProvinceName + " " + countyCityName + " " + countyAreaName);
    }

    // Each dictionary picker returns only an index into the same CommonDictionary list it was
    // built from, so options1 maps straight to the text. Only the text view changes, and the save
    // action reads the value back from it.
    private void applyEducationalLevel(int options1, int option2, int options3, View v) {
        String text = CommonDictionary.educationalLevels.get(options1);
        vtv_educational_level.setText(text);
    }

    private void applyPoliticalFace(int options1, int option2, int options3, View v) {
        String text = CommonDictionary.politicalFaces.get(options1);
        vtv_political_face.setText(text);
    }

    private void applySkillsCertificate(int options1, int option2, int options3, View v) {
        String text = CommonDictionary.skillsCertificates.get(options1);
        vtv_skills_certificate.setText(text);
    }

    private void applySkillLevel(int options1, int option2, int options3, View v) {
        String text = CommonDictionary.skillLevels.get(options1);
        vtv_skill_level.setText(text);
    }

    private void applyIntentionalWage(int options1, int option2, int options3, View v) {
        String text = CommonDictionary.intentionalWages.get(options1);
        vtv_intentional_wage.setText(text);
    }

    // Builds the two-level intent-area picker from intentRegions. Each province gets at least one
    // city name ("" when it has none), so the city lists stay index-aligned with intentRegions for
    // applyIntentArea. The name lists are appended to and never cleared, so this relies on running
    // once, which the null check in vtvYiXiangCounty ensures.
    @SuppressLint("SetTextI18n")
    public final void initIntentAreaPicker() {
        intentAreaPicker = new OptionsPickerBuilder(this, this::applyIntentArea).setTitleText("区域选择").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.my_blue)).setCancelColor(getResources().getColor(R.color.my_blue)).setTextColorCenter(Color.BLACK).build();

        for (int i = 0; i < intentRegions.size(); i++) {
            intentProvinceNames.add(intentRegions.get(i).getName());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNames = new ArrayList<>();
            if (intentRegions.get(i).getCityList() != null && intentRegions.get(i).getCityList().size() != 0) {
                for (int i1 = 0; i1 < intentRegions.get(i).getCityList().size(); i1++) {
                    cityNames.add(intentRegions.get(i).getCityList().get(i1).getName());
                    ArrayList<String> countyArr = new ArrayList<>();
                    if (intentRegions.get(i).getCityList().get(i1).getCountyList() != null && intentRegions.get(i).getCityList().get(i1).getCountyList().size() != 0) {
                        for (int i2 = 0; i2 < intentRegions.get(i).getCityList().get(i1).getCountyList().size(); i2++) {
                            countyArr.add(intentRegions.get(i).getCityList().get(i1).getCountyList().get(i2).getName());
                        }
                    } else {
                        countyArr.add("");
                    }
                    countyNames.add(countyArr);
                }
            } else {
                cityNames.add("");
                ArrayList<String> countyArr = new ArrayList<>();
                countyArr.add("");
                countyNames.add(countyArr);
            }
            intentCityNames.add(cityNames);
        }

        // Only province and city lists are passed, which makes this a two-level picker.
        intentAreaPicker.setPicker(intentProvinceNames, intentCityNames);
        intentAreaPicker.setSelectOptions(intentProvinceIndex, intentCityIndex);
    }

    // Opens the skills drawer, first fetching the skill catalogue if skillBeans is still null. On
    // the first load it sets up the adapter and flags as selected each skill whose name appears in
    // the current text of vtv_my_skills. Later taps reuse skillBeans with whatever select flags
    // the user left on it.
    @OnClick(R.id.vtv_my_skills)
    @SuppressLint("RtlHardcoded")
    public void editSkills() {
        if (skillBeans == null) {
            if (skillsPendingLoad) {
                showLoading();
            }
            getApi(UserApi.class).getSkillList().enqueue(new MsgCallback<AppListBean<SkillBean>>(getContext()) {
                @Override
                public void onSuccess(AppListBean<SkillBean> result) {
                    if (skillsPendingLoad) {
                        skillBeans = result.getData();

                        rv_skills.setLayoutManager(new LinearLayoutManager(UserInfoEditActivity.this.getContext()));
                        skillsAdapter = new SkillsAdapter(UserInfoEditActivity.this.getContext(), skillBeans);
                        rv_skills.setAdapter(skillsAdapter);

                        // The comma-joined text shown in the row is the source of the
                        // preselection; loadSelfResume or skillsSubmit fills it.
                        selectedSkills = vtv_my_skills.getText().toString().trim();

                        if (!StringUtils.isEmpty(selectedSkills)) {
                            // Example: "Welder,Driver" splits into two names, and every Skill
                            // whose name equals either one is flagged. Matching uses equals, so
                            // each part must equal a skill name exactly.
                            if (selectedSkills.contains(",")) {//多选
                                String[] skillNames = selectedSkills.split(",");
                                for (int i = 0; i < skillBeans.size(); i++) {
                                    SkillBean skillBean = skillBeans.get(i);
                                    for (int j = 0; j < skillBean.getSkills().size(); j++) {
                                        for (String skillName : skillNames) {
                                            SkillBean.Skill itemSkill = skillBean.getSkills().get(j);
                                            if (itemSkill.getSkill_name().equals(skillName)) {
                                                itemSkill.setSelect(true);//技能
                                            }

                                        }
                                    }
                                }
                            } else {//单选
                                // Without a comma, the whole trimmed text is treated as one name
                                // and compared as is.
                                for (int i = 0; i < skillBeans.size(); i++) {
                                    SkillBean skillBean = skillBeans.get(i);
                                    for (int j = 0; j < skillBean.getSkills().size(); j++) {
                                        SkillBean.Skill itemSkill = skillBean.getSkills().get(j);
                                        if (itemSkill.getSkill_name().equals(selectedSkills)) {
                                            itemSkill.setSelect(true);//技能
                                        }

                                    }
                                }
                            }
                        }
                        // Marks setup as done. The drawer is opened below whether or not this
                        // block ran.
                        skillsPendingLoad = false;
                        UserInfoEditActivity.this.dismissLoading();
                    }
                    // Swipe-back stays off while the drawer is open; the listener in initView
                    // turns it back on when the drawer closes.
                    UserInfoEditActivity.this.setSwipeBackEnabled(false);
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            });
        } else {
            setSwipeBackEnabled(false);
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    // The dictionary pickers are built in initView, so these handlers depend on initView having
    // run before any tap.
    @OnClick(R.id.vtv_skill_level)
    public void vtvSkillLevel() {
        skillLevelPicker.show();
    }

    @OnClick(R.id.vtv_educational_level)
    public void vtvEducationalLevel() {
        educationalLevelPicker.show();
    }

    @OnClick(R.id.vtv_skills_certificate)
    public void vtvSkillsCertificate() {
        skillsCertificatePicker.show();
    }

    @OnClick(R.id.vtv_political_face)
    public void vtvPoliticalFace() {
        politicalFacePicker.show();
    }

    @OnClick(R.id.vtv_intentional_wage)
    public void vtvYiXiangXinzi() {
        intentionalWagePicker.show();
    }

    // Builds the three-level county picker from countyRegions and preselects the last chosen
    // indices. The name lists are only appended to, so this relies on running once per loaded
    // region list, which the null check on countyPicker in vtvCounty ensures.
    @SuppressLint("SetTextI18n")
    public final void initCountyPicker() {
        countyPicker = new OptionsPickerBuilder(this, this::applyCountyArea).setTitleText("区域选择").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.my_blue)).setCancelColor(getResources().getColor(R.color.my_blue)).setTextColorCenter(Color.BLACK).build();

        for (int i = 0; i < countyRegions.size(); i++) {
            countyProvinceNames.add(countyRegions.get(i).getName());
            ArrayList<String> cityNames = new ArrayList<>();
            ArrayList<ArrayList<String>> countyNames = new ArrayList<>();
            if (countyRegions.get(i).getCityList() != null && countyRegions.get(i).getCityList().size() != 0) {
                for (int i1 = 0; i1 < countyRegions.get(i).getCityList().size(); i1++) {
                    cityNames.add(countyRegions.get(i).getCityList().get(i1).getName());
                    ArrayList<String> countyArr = new ArrayList<>();
                    if (countyRegions.get(i).getCityList().get(i1).getCountyList() != null && countyRegions.get(i).getCityList().get(i1).getCountyList().size() != 0) {
                        for (int i2 = 0; i2 < countyRegions.get(i).getCityList().get(i1).getCountyList().size(); i2++) {
                            countyArr.add(countyRegions.get(i).getCityList().get(i1).getCountyList().get(i2).getName());
                        }
                    } else {
                        countyArr.add("");
                    }
                    countyNames.add(countyArr);
                }
            } else {
                cityNames.add("");
                ArrayList<String> countyArr = new ArrayList<>();
                countyArr.add("");
                countyNames.add(countyArr);
            }
            countyCityNames.add(cityNames);
            countyAreaNames.add(countyNames);
        }

        countyPicker.setPicker(countyProvinceNames, countyCityNames, countyAreaNames);
        countyPicker.setSelectOptions(countyProvinceIndex, countyCityIndex, countyAreaIndex);
    }

    @OnClick(R.id.vtv_county)
    public void vtvCounty() {
        // The region list is fetched until a picker has been built. Later taps reuse the picker
        // built in initCountyPicker.
        if (countyPicker == null) {
            loadCountyRegions();
        } else {
            countyPicker.show();
        }
    }

    // Same lazy pattern as vtvCounty: the first tap fetches the regions and builds the intent-area
    // picker, and later taps reuse it.
    @OnClick(R.id.vtv_yixiang_county)
    public void vtvYiXiangCounty() {
        if (intentAreaPicker == null) {
            loadIntentRegions();
        } else {
            intentAreaPicker.show();
        }
    }

    // Sets white bars, sizes the drawer, ties swipe-back to the drawer's open state and builds the
    // five dictionary pickers. The region pickers are not built here because their data comes from
    // the network.
    @SuppressLint("CutPasteId")
    @Override
    public void initView() {
        setStatusBarColorRes(R.color.white);
        setToolbarColorRes(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setNavigationBarColorRes(R.color.white);
        setToolbarDividerVisibility(View.VISIBLE);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The drawer takes 4/5 of the display width in integer math; for example, 1080 px gives
        // 864 px.
        int width = size.x;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerLayout_main.getLayoutParams();
        params.width = width * 4 / 5;
        drawerLayout_main.setLayoutParams(params);

        drawerLayout.setScrimColor(getResources().getColor(R.color.white_bg));//修改侧滑时背景，后面一干色
        // The toggle is used only as a DrawerListener: it is attached with addDrawerListener, and
        // the Toolbar created for it is never added to the layout.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, new Toolbar(getContext()), R.string.open, R.string.close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                setSwipeBackEnabled(true);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                setSwipeBackEnabled(false);
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);

        initSkillsCertificatePicker();
        initSkillLevelPicker();
        initEducationalLevelPicker();
        initPoliticalFacePicker();
        initIntentionalWagePicker();
    }

    // 显示相册返回的信息
    @Override
    public void onMediaResult(int mediaType, String mediaPath) {
        super.onMediaResult(mediaType, mediaPath);
        showLoading();
        getApi(UserApi.class).updateProfilePhoto(mediaPath, null, null).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Boolean> t) {
                UserInfoEditActivity.this.dismissLoading();
                updateAvatar(mediaPath);
            }
        });

    }

    // Fetches the full region tree, replaces countyRegions with it, builds the picker and shows
    // it. The loading indicator started here is dismissed in onSuccess.
    public final void loadCountyRegions() {
        showLoading();
        getApi(RegionApi.class).getRegionList().enqueue(new MsgCallback<AppListBean<RegionBean>>(this) {
            @Override
            public void onSuccess(AppListBean<RegionBean> result) {
                // Cleared before filling, so the indices the picker returns line up with this
                // response only.
                countyRegions.clear();
                countyRegions.addAll(result.getData());
                // Must run before show, because countyPicker is created inside initCountyPicker.
                initCountyPicker();
                UserInfoEditActivity.this.dismissLoading();
                countyPicker.show();
            }
        });
    }

    // Same flow as loadCountyRegions, but for the intent-area picker; its region list is fetched
    // separately and kept in intentRegions.
    public final void loadIntentRegions() {
        showLoading();
        getApi(RegionApi.class).getRegionList().enqueue(new MsgCallback<AppListBean<RegionBean>>(this) {
            @Override
            public void onSuccess(AppListBean<RegionBean> result) {
                intentRegions.clear();
                intentRegions.addAll(result.getData());
                initIntentAreaPicker();
                UserInfoEditActivity.this.dismissLoading();
                intentAreaPicker.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // The save item collects every form value and sends it in one saveSelfResume call. The
    // activity finishes only once the callback's onSuccess runs.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            // An empty working-years field is sent as "0".
            if (vet_working_years.getText().toString().trim().equals("")) {
                workingYears = "0";
            } else {
                workingYears = vet_working_years.getText().toString().trim();
            }
            // Home region codes and names come from loadSelfResume or applyCountyArea. The
            // intent-area codes and names are set only by applyIntentArea, so they are null until
            // the user confirms that picker in this activity instance.
            getApi(UserApi.class).saveSelfResume(vtv_my_skills.getText().toString().trim(), vtv_skills_certificate.getText().toString().trim(), vtv_skill_level.getText().toString().trim(), vtv_educational_level.getText().toString().trim(), workingYears,
                    vtv_political_face.getText().toString().trim(), countyProvinceCode, countyProvinceName, countyCityCode, countyCityName, countyAreaCode, countyAreaName, intentProvinceCode, intentProvinceName, intentCityCode, intentCityName, vtv_intentional_wage.getText().toString().trim()).enqueue(new MsgCallback<AppBean<String>>(getContext()) {
                @Override
                public void onSuccess(AppBean<String> t) {
                    // Shows the server's message and then closes the screen.
                    UserInfoEditActivity.this.showToast(t.getMsg());

                    finish();
                }
            });
            // Returning true marks the item as handled, so the superclass does not receive it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        loadSelfResume();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_m_user__user_info_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Reloads on every resume, which overwrites any unsaved edits in the form fields with the
    // server's values.
    @Override
    public void onResume() {
        super.onResume();
        loadSelfResume();
    }

    // Fills every form field from getSelfResume. When the response data is null nothing is
    // changed, but the loading indicator is still dismissed.
    public final void loadSelfResume() {
        showLoading();
        getApi(UserApi.class).getSelfResume().enqueue(new MsgCallback<AppBean<SelfResumeInfo>>(getContext()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(AppBean<SelfResumeInfo> result) {
                SelfResumeInfo selfResumeInfo = result.getData();
                if (selfResumeInfo != null) {
                    ImageLoader.loadImage(UserInfoEditActivity.this.getContext(), civ_avatar, selfResumeInfo.getProfile_photo());
                    vtv_telephone.setText(selfResumeInfo.getTelephone());
                    // The user ID comes from the local session, not from the résumé response.
                    mTvUserId.setText(String.valueOf(UserSession.getUserId()));
                    mTvNation.setText("汉");
                    civ_nicheng.setText(selfResumeInfo.getNick_name());
                    vtv_gender.setText(selfResumeInfo.getGender());
                    vtv_birthday.setText(selfResumeInfo.getBirthday());
                    vtv_real_name.setText(selfResumeInfo.getReal_name());
                    vtv_id_card_no.setText(selfResumeInfo.getId_card_no());
                    vtv_my_skills.setText(selfResumeInfo.getMy_skills());
                    vtv_skills_certificate.setText(selfResumeInfo.getSkills_certificate());
                    vtv_skill_level.setText(selfResumeInfo.getSkill_level());
                    vtv_educational_level.setText(selfResumeInfo.getEducational_level());
                    vet_working_years.setText(selfResumeInfo.getWorking_years());
                    vtv_political_face.setText(selfResumeInfo.getPolitical_face());
                    vtv_intentional_wage.setText(selfResumeInfo.getIntentional_wage());
                    // The intent-area text is shown only when a province name exists. The intent
                    // code fields are not filled here.
                    vtv_yixiang_county.setText(StringUtils.isEmpty(selfResumeInfo.getIntent_area_province_name()) ? "" : selfResumeInfo.getIntent_area_province_name() + " " + selfResumeInfo.getIntent_area_city_name());

                    // Home region text and fields are overwritten only when the server returns a
                    // province name; otherwise they keep their earlier values. Picker indices are
                    // not restored here.
                    if (!StringUtils.isEmpty(selfResumeInfo.getProvince_name())) {
                        vtv_county.setText(selfResumeInfo.getProvince_name() + " " + selfResumeInfo.getCity_name() + " " + selfResumeInfo.getCounty_name());
                        countyProvinceName = selfResumeInfo.getProvince_name();
                        countyCityName = selfResumeInfo.getCity_name();
                        countyAreaName = selfResumeInfo.getCounty_name();

                        countyProvinceCode = selfResumeInfo.getProvince_code();
                        countyCityCode = selfResumeInfo.getCity_code();
                        countyAreaCode = selfResumeInfo.getCounty_code();
                    }
                }
                UserInfoEditActivity.this.dismissLoading();
            }
        });
    }

    // Opens AddressListActivity, passing 0 as its second argument.
    @OnClick(2131300253)
    public void goToAddress() {
        AddressListActivity.start(this, 0);
    }

    // Opens the nickname screen. The nickname shown on return is reloaded by loadSelfResume in
    // onResume.
    @OnClick(R.id.civ_nicheng)
    public void goToNiCheng() {
        CreatNiChengActivity.start(this);
    }

    // Writes the new photo into the cached session user, if there is one, and saves it with the
    // flag true, then shows the image. With no session user, only the image view changes.
    public final void updateAvatar(String result) {
        UserBean userBean = UserSession.getUser();
        if (userBean != null) {
            userBean.setProfile_photo(result);
            UserSession.saveUser(userBean, true);
        }
        ImageLoader.loadImage(getContext(), civ_avatar, result);
    }

    // Starts media selection with a 1:1 crop and compression enabled; the result arrives in
    // onMediaResult.
    @OnClick(R.id.civ_avatar)
    @SuppressLint("CheckResult")
    public void saveHead() {
        selectMedia(new WhiteMediaActivity.MediaOptions().setAspectRatio(1f, 1f).setCropEnabled(true).setCompressEnabled(true).setOutputDir(""));

    }

    // Asks the adapter to redraw from the current select flags on skillBeans. It relies on
    // skillsAdapter, which editSkills creates on the first successful load.
    @OnClick(2131297054)
    public void skillsReset() {
        skillsAdapter.notifyDataSetChanged();
    }

    // Joins the names of selected skills, in catalogue order, into a comma-separated string and
    // keeps at most the first three. Example: with A, B, C and D selected in that order, the
    // result is "A,B,C". If nothing is selected, selectedSkills keeps its previous value, so the
    // row keeps its old text. It relies on skillBeans having been loaded by editSkills.
    @OnClick(2131297058)
    public void skillsSubmit() {
        int selectCount = 0;
        // 最多取前三个选中的技能
        for (int m = 0; m < skillBeans.size(); m++) {
            SkillBean skillBean = skillBeans.get(m);
            for (int i = 0; i < skillBean.getSkills().size(); i++) {
                SkillBean.Skill itemSkill = skillBean.getSkills().get(i);
                // Selected skills beyond the third are skipped but keep their select flag.
                if (itemSkill.isSelect() && selectCount < 3) {
                    if (selectCount == 0) {
                        selectedSkills = itemSkill.getSkill_name();//单个取赋值
                    } else {
                        selectedSkills = selectedSkills + "," + itemSkill.getSkill_name();
                    }
                    selectCount++;
                }

            }
        }
        // Save later reads the skills from this text view, not from selectedSkills.
        vtv_my_skills.setText(selectedSkills);
        skillsAdapter.notifyDataSetChanged();
        drawerLayout.closeDrawers();
    }

    // The list passed to setPicker must be the same one applyPoliticalFace indexes, so both use
    // CommonDictionary.politicalFaces; the other dictionary pickers below follow the same pairing.
    public final void initPoliticalFacePicker() {
        politicalFacePicker = new OptionsPickerBuilder(this, this::applyPoliticalFace).setTitleText("选择政治面貌").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.colorActionBar)).setCancelColor(getResources().getColor(R.color.colorActionBar)).setTextColorCenter(Color.BLACK).build();
        politicalFacePicker.setPicker(CommonDictionary.politicalFaces);
    }

    public final void initIntentionalWagePicker() {
        intentionalWagePicker = new OptionsPickerBuilder(this, this::applyIntentionalWage).setTitleText("选择意向薪资").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.colorActionBar)).setCancelColor(getResources().getColor(R.color.colorActionBar)).setTextColorCenter(Color.BLACK).build();
        intentionalWagePicker.setPicker(CommonDictionary.intentionalWages);
    }

    public final void initEducationalLevelPicker() {
        educationalLevelPicker = new OptionsPickerBuilder(this, this::applyEducationalLevel).setTitleText("选择文化程度").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.colorActionBar)).setCancelColor(getResources().getColor(R.color.colorActionBar)).setTextColorCenter(Color.BLACK).build();
        educationalLevelPicker.setPicker(CommonDictionary.educationalLevels);
    }

    public final void initSkillLevelPicker() {
        skillLevelPicker = new OptionsPickerBuilder(this, this::applySkillLevel).setTitleText("选择技能等级").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.colorActionBar)).setCancelColor(getResources().getColor(R.color.colorActionBar)).setTextColorCenter(Color.BLACK).build();
        skillLevelPicker.setPicker(CommonDictionary.skillLevels);
    }

    public final void initSkillsCertificatePicker() {
        skillsCertificatePicker = new OptionsPickerBuilder(this, this::applySkillsCertificate).setTitleText("选择技能证书").setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setContentTextSize(20).setSubmitColor(getResources().getColor(R.color.colorActionBar)).setCancelColor(getResources().getColor(R.color.colorActionBar)).setTextColorCenter(Color.BLACK).build();
        skillsCertificatePicker.setPicker(CommonDictionary.skillsCertificates);
    }

}
