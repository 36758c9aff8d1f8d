/*
 * Lets a user enter a construction site's region, street address and company name, and submits
 * them to the portal API as either a new site or an update. The launch type travels in the intent
 * extra "type". initData reads it and starts BaiduLocationService, whose callback centres the map
 * and prefills city, district, the region label and the address. The region picker can overwrite
 * city and district afterwards. The submit handler validates the fields and enqueues one of two
 * calls that share one success callback, which opens FirstLoginActivity and closes this screen.
 */
package org.welvelio.android.sahar.ui.user.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.listener.OnEventListener;
import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.bean.common.Tuple3;
import org.welvelio.android.sahar.bean.user.RegisterBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.service.BaiduLocationService;
import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;

import retrofit2.Callback;

public class MyConstructionSiteActivity extends TitleActivity {

    @BindView(R.id.activity_register_my_construction_site_text_region)
    ValueTextView mRegion;
    @BindView(R.id.activity_register_my_construction_site_text_address)
    ValueEditText mAddress;
    @BindView(R.id.activity_register_my_construction_site_text_company)
    ValueEditText mCompany;

    @BindView(R.id.activity_register_my_construction_site_map)
    MapView mMap;

    @BindView(R.id.activity_register_my_construction_site_text_submit)
    TextView mSubmit;

    /**
     * Set by the location callback or by the region picker, whichever ran last; submit requires
     * both to be non-empty.
     */
    private String city, district;

    /**
     * The only launch types start accepts; for any other value start returns without launching.
     */
    public static final int TYPE_CREATE = 1;
    public static final int TYPE_UPDATE = 2;

    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__register_my_construction_site;
    }

    /**
     * The request code is the caller's own, so the caller's onActivityResult can tell this
     * screen's result from others.
     */
    public static void start(Activity ac, int requestCode, int type) {
        if (type != TYPE_CREATE && type != TYPE_UPDATE) {
            return;
        }

        Intent intent = new Intent(ac, MyConstructionSiteActivity.class);
        intent.putExtra("type", type);

        ac.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initData() {
        // -1 is the fallback when the extra is absent, so an instance not launched through start
        // closes at once.
        type = getIntExtra("type", -1);
        if (type == -1) {
            close();
            return;
        }
        //定位
        BaiduLocationService.start(getContext(), new BaiduLocationService.LocationCallback() {
            @Override
            public void onLocated() {
                // Shows the fix as the my-location marker, then animates the camera to the same
                // point at zoom 18.
                MyLocationData locData = new MyLocationData.Builder()
                        .latitude(BaiduLocationService.getLatitude())
                        .longitude(BaiduLocationService.getLongitude()).build();
                BaiduMap mBaiduMap = mMap.getMap();
                mBaiduMap.setMyLocationEnabled(true);
                mBaiduMap.setMyLocationData(locData);
                LatLng ll = new LatLng(BaiduLocationService.getLatitude(),
                        BaiduLocationService.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                // If this callback runs after a picker choice, it replaces the picked city and
                // district with the located ones.
                city = BaiduLocationService.getCity();
                district = BaiduLocationService.getDistrict();
                mRegion.setText(city + " " + district);
                mAddress.setText(BaiduLocationService.getAddress());
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    protected void onStop() {
        // onStop also runs when the screen is only hidden, so the service is stopped only when the
        // activity is finishing.
        if (isFinishing()) {
            BaiduLocationService.stop(getContext());
        }
        super.onStop();
    }

    @OnClick(R.id.activity_register_my_construction_site_text_region)
    public void onMRegionClicked() {
        // The previous tuple in regions is handed back to the picker (null before the first pick);
        // of the picked tuple, only items two and three become city and district.
        CommonUtils.showRegionPicker(getContext(), regions, new OnEventListener<Tuple3<RegionBean, RegionBean, RegionBean>>() {
            @Override
            public void onEvent(Tuple3<RegionBean, RegionBean, RegionBean> tuple3) {
                MyConstructionSiteActivity.this.regions = tuple3;
                city = tuple3.Item2.getName();
                district = tuple3.Item3.getName();
                mRegion.setText(city + " " + district);
            }
        });
    }

    /**
     * 点击提交
     */
    @OnClick(R.id.activity_register_my_construction_site_text_submit)
    public void onMSubmitClicked() {
        // Without a register bean there is no uid to submit under, so submission stops with a
        // toast.
        RegisterBean bean = RoleChecker.getRegisterBean();
        if (bean == null) {
            showToast("信息有误");
            return;
        }

        // An empty region label ends submission without a message.
        if (mRegion.getText().toString().length() == 0) {
            return;
        }
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            showToast("请先选择地区");
            return;
        }

        String address = mAddress.getText().toString();
        if (address.length() == 0) {
            showRequiredHint("地址");
            return;
        }
        String company = mCompany.getText().toString();
        // Unlike the address, the company name is trimmed before the emptiness check, so a name
        // made only of spaces is rejected.
        if (company.trim().length() == 0) {
            showRequiredHint("公司名称");
            return;
        }

        // The loading indicator stays up until the shared success callback dismisses it.
        showLoading();
        if (type == TYPE_CREATE) {
            createApi(PortalApi.class)
                    .addConstructionSite(bean.getUid(), company, city, district, address)
                    .enqueue(createSubmitCallback());
        } else if (type == TYPE_UPDATE) {
            // The update call passes null between the uid and the company, in the argument
            // position that the add call does not have.
            createApi(PortalApi.class)
                    .updateConstructionSite(bean.getUid(), null, company, city, district, address)
                    .enqueue(createSubmitCallback());
        }
    }

    /**
     * One factory serves both create and update, so both paths end the same way: toast,
     * FirstLoginActivity with two true flags, then close.
     */
    private Callback<AppBean<Object>> createSubmitCallback() {
        return new MsgCallback<AppBean<Object>>(getContext()) {
            @Override
            public void onSuccess(AppBean<Object> bean) {
                MyConstructionSiteActivity.this.dismissLoading();
                MyConstructionSiteActivity.this.showToast("提交成功");
                FirstLoginActivity.start(MyConstructionSiteActivity.this.getContext(), true, true);
                MyConstructionSiteActivity.this.close();
            }
        };
    }

    @Override
    protected void initListener() {
    }

    /**
     * Holds the last picker result so that reopening the picker can start from it.
     */
    private Tuple3<RegionBean, RegionBean, RegionBean> regions;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_skip, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip leaves through CommonUtils.leave with true, without submitting a site.
        if (item.getItemId() == R.id.menu_skip) {
            CommonUtils.leave(getContext(), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
