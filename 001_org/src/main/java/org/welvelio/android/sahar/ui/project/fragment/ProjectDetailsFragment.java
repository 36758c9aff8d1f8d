/*
 * Shows one project's details as labelled text rows and places its address on a map. newInstance
 * turns the project object into JSON in the fragment arguments. initView parses that JSON back and
 * prepares a geocoder. initData then fills the rows through showProject, which also asks the
 * geocoder to resolve the composed address. The geocoder answers asynchronously in
 * geoCodeListener, which shows the map centred on the result or hides the map on failure; the map
 * view also receives the fragment's resume, pause and destroy calls.
 */
package org.welvelio.android.sahar.ui.project.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.fargment.BaseFragment;
import cc.velledex.android.basicuse.widget.ValueTextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.ProjectDetailsBean;
import org.welvelio.android.sahar.bean.project.ProjectDetailsBean2;
import org.welvelio.android.sahar.common.CommonUtils;

public class ProjectDetailsFragment extends BaseFragment {

    /**
     * Created in initView and released in onDestroyView; its listener is set there before
     * showProject can issue a request.
     */
    private GeoCoder geoCoder;
    /**
     * Parsed from the "data" argument in initView; it stays null when the argument is missing or
     * cannot be parsed, and then showProject hides the map.
     */
    private ProjectDetailsBean2 projectDetails;

    /**
     * The arguments carry the project as a JSON string under "data" rather than as the object
     * itself. If serialization throws, json stays null, so the fragment later shows no details and
     * hides the map.
     */
    public static ProjectDetailsFragment newInstance(ProjectDetailsBean2 projectDetailsBean2) {
        String json = null;
        try {
            json = new Gson().toJson(projectDetailsBean2);
        } catch (Exception e){
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", json);

        ProjectDetailsFragment f = new ProjectDetailsFragment();
        f.setArguments(bundle);
        return f;
    }

    @BindView(R.id.ProjectIntroduce)///项目简介
            ValueTextView mProjectIntroduce;
    @BindView(R.id.ParentProject)
    //上级项目
            ValueTextView mParentProject;
    @BindView(R.id.ParentBankAccount)
    //上级银行账号
            ValueTextView mParentBankAccount;
    @BindView(R.id.ParentPersonInChargeName)
    //        上级负责人姓名
            ValueTextView mParentPersonInChargeName;
    @BindView(R.id.LaborServiceCompanyName)//劳务服务公司名称
            ValueTextView mLaborServiceCompanyName;
    @BindView(R.id.LaborServiceCompanyPersonInChargeName)//	劳务服务公司负责人姓名
            ValueTextView mLaborServiceCompanyPersonInChargeName;
    @BindView(R.id.LaborServiceCompanyBankAccount)//劳务服务公司银行账号
            ValueTextView mLaborServiceCompanyBankAccount;
    @BindView(R.id.ProjectType)
    //项目类型
            ValueTextView mProjectType;
    @BindView(R.id.ConstructionNature)//建筑类性质
            ValueTextView mConstructionNature;
    @BindView(R.id.BuildNum)//建筑数量楼栋
            ValueTextView mBuildNum;
    @BindView(R.id.BuildArea)//建筑面积（平方米）
            ValueTextView mBuildArea;
    @BindView(R.id.ConstructCost)//施工费（元）
            ValueTextView mConstructCost;
    @BindView(R.id.BuildMaxLayer)//最大楼层
            ValueTextView mBuildMaxLayer;
    @BindView(R.id.SuppoertType)//支撑类型
            ValueTextView mSuppoertType;
    @BindView(R.id.MaxHigh)//最大高度
            ValueTextView mMaxHigh;
    @BindView(R.id.MaxSpan)//最大跨度
            ValueTextView mMaxSpan;
    @BindView(R.id.ApprovalLevel)//审批级别
            ValueTextView mApprovalLevel;
    @BindView(R.id.BuildGoal)//建设性质
            ValueTextView mBuildGoal;
    @BindView(R.id.Address)
    ValueTextView mAddress;
    @BindView(R.id.Map)
    MapView mMap;

    @Override
    public void onResume() {
        super.onResume();
        // The map view is told about resume and pause explicitly, right after the fragment's own
        // call, so its rendering follows the fragment's state.
        mMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    public void onDestroy() {
        mMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_project__project_details;
    }

    @Override
    protected void initView(View rootView) {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCodeListener);

        // The default null means no argument; a parse failure is swallowed and also leaves
        // projectDetails null.
        String data = getArgument("data", null);
        if (data != null) {
            try {
                Gson g = new Gson();
                projectDetails = g.fromJson(data, ProjectDetailsBean2.class);
            } catch (Exception e){
            }
        }

        mMap.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                onContentLoaded();
            }
        });
    }

    @Override
    protected void initData(View rootView) {
        // Relies on initView having already parsed projectDetails; otherwise the null path in
        // showProject runs.
        showProject(projectDetails);
    }

    /**
     * Row text comes from two parts of the project: the sub-project record for most fields, and
     * the other-info record for the parent project's name, bank number and principal.
     */
    private void showProject(ProjectDetailsBean2 projectDetails) {
        if (projectDetails == null) {
            mMap.setVisibility(View.GONE);
            return;
        }
        ProjectDetailsBean mProjectDetail = projectDetails.getProjectSub();
        ProjectDetailsBean2.OtherInfoBean mOtherInfoBean = projectDetails.getOtherInfo();

        // If either part is missing, nothing is filled and the map keeps its current visibility,
        // since only a fully null project hides it.
        if (mProjectDetail ==null || mOtherInfoBean ==null) return;
        mProjectIntroduce.setText(mProjectDetail.getDescription());
        mParentProject.setText(mOtherInfoBean.getParentProjectName());
        mParentBankAccount.setText(mOtherInfoBean.getParentBankNo());
        mParentPersonInChargeName.setText(mOtherInfoBean.getParentPrincipalName());
        mLaborServiceCompanyName.setText(mProjectDetail.getCompany_name());
        mLaborServiceCompanyPersonInChargeName.setText(mProjectDetail.getPrincipal_name());
        mLaborServiceCompanyBankAccount.setText(mProjectDetail.getBank_no());
        mProjectType.setText(mProjectDetail.getProject_type());
        mConstructionNature.setText(mProjectDetail.getBuild_properties());
        // Number fields are concatenated with an empty string to become text. Area and cost also
        // get a unit suffix, and cost is first formatted by CommonUtils.formatAmount.
        mBuildNum.setText(mProjectDetail.getBuild_num() + "");
        mBuildArea.setText(mProjectDetail.getBuild_area() + "平方米");
        mConstructCost.setText(CommonUtils.formatAmount(mProjectDetail.getConstruct_cost(),false) + "元");
        mBuildMaxLayer.setText(mProjectDetail.getBuild_max_layer() + "");
        mSuppoertType.setText(mProjectDetail.getSuppoert_type());
        mMaxHigh.setText(mProjectDetail.getMax_high() + "");
        mMaxSpan.setText(mProjectDetail.getMax_span() + "");
        mApprovalLevel.setText(mProjectDetail.getApproval_level());
        mBuildGoal.setText(mProjectDetail.getBuild_goal());

        // The address is province, city, county and street joined without separators; for example,
        // province "A", no city, county "C" and street "D" give "ACD".
        StringBuilder sb = new StringBuilder();
        sb.append(valueOrEmpty(mProjectDetail.getProvince_name())).append(valueOrEmpty(mProjectDetail.getCity_name()))
                .append(valueOrEmpty(mProjectDetail.getCounty_name())).append(valueOrEmpty(mProjectDetail.getAddress()));
        String address = sb.toString();
        mAddress.setText(address);

        String cityName = mProjectDetail.getCity_name();
        // A geocode is requested only when both the composed address and the city are non-empty.
        // In the example above the missing city means no request, so the map stays as laid out.
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(cityName))
            geoCoder.geocode(new GeoCodeOption()
                    .city(cityName)
                    .address(address));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where initView never ran and the geocoder was not
        // created.
        if (geoCoder != null) geoCoder.destroy();
    }

    /**
     * Needed because StringBuilder.append writes the text "null" for a null String.
     */
    private String valueOrEmpty(String value) {
        if (value == null) return "";
        return value;
    }

    OnGetGeoCoderResultListener geoCodeListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // mMap is null once the bindings are cleared, so a result that arrives after that is
            // ignored.
            if (mMap == null) return;
            // Any error code, or no result at all, hides the map instead of showing some default
            // location.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                mMap.setVisibility(View.GONE);
            } else {
                mMap.setVisibility(View.VISIBLE);
                // On success the map becomes visible and CommonUtils.showLocation receives the
                // resolved coordinates.
                CommonUtils.showLocation(mMap, result.getLocation());
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null) {
            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            }
        }
    };


    @OnClick(R.id.ParentProject)
    public void onMParentProjectClicked() {
    }
}
