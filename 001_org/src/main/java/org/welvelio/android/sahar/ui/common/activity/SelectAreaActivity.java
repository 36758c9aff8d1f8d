package org.welvelio.android.sahar.ui.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.network.api.CompanyGroupApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.ui.base.activity.BaseMultistageSelectActivity;

import retrofit2.Call;

/**
 * 选择省、市、区县。结果(请求码12500)是三级地区的列表, 用 IntentUtils.getResultData 读取。
 */
public class SelectAreaActivity extends BaseMultistageSelectActivity<RegionBean> {

    public static final int REQUEST_CODE = 12500;

    public static void start(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, SelectAreaActivity.class), REQUEST_CODE);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择地区");
    }

    @Override
    public Call<AppListBean<RegionBean>> requestChildren(RegionBean parent) {
        return getApi(CompanyGroupApi.class).getRegionList(parent == null ? null : parent.getCode());
    }

    @Override
    public RegionBean createAllItem(RegionBean parent) {
        return parent;
    }
}
