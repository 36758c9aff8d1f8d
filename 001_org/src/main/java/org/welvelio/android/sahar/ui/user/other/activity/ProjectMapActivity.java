/*
 * Shows a map with the device's live position and, when coordinates are passed in, a circle and
 * marker around a given point. start packs longitude, latitude and radius as string extras, and
 * initParams reads them into fields. initView builds the map, starts periodic location updates
 * through a LocationClient and draws the overlays from those fields. The inner listener pushes
 * each fix onto the map and recenters the camera only for the first one. onDestroy stops the
 * client before tearing down the map view.
 */
package org.welvelio.android.sahar.ui.user.other.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;

import org.welvelio.android.sahar.R;

public class ProjectMapActivity extends TitleActivity {


    @BindView(R.id.map)
    MapView mMapView;
    /**
     * Raw string extras from the intent: initView parses longitude and latitude as doubles and
     * range as an integer circle radius.
     */
    private String longitude = "";
    public String latitude = "";
    public String range = "";

    private LocationClient locationClient;
    private BaiduMap baiduMap;
    /**
     * Cleared by the first location fix, so only that fix moves the camera; later fixes just
     * update the position marker.
     */
    boolean firstLocate = true;

    /**
     * Every extra is passed as a string and read back in initParams under these keys; initView then
     * parses them as numbers.
     */
    public static void start(Activity context, String longitude, String latitude, String fanwei) {
        Intent intent = new Intent(context, ProjectMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("fanwei", fanwei);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        // Enabling my-location here lets setMyLocationData in the listener draw the device
        // position; onDestroy turns it off again.
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        locationClient = new LocationClient(this);

        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        // GPS on, bd09ll coordinates and a 1000 ms scan span so the client keeps delivering fixes
        // instead of a single one.
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);

        locationClient.setLocOption(option);
        //注册监听函数

        LocationListener locationListener = new LocationListener();
        // Registered before start, so every fix delivered after start reaches the listener.
        locationClient.registerLocationListener(locationListener);

        locationClient.start();


        // Overlays are drawn only when a longitude was supplied; latitude and range are then
        // parsed as well, so a null or non-numeric value there throws during initView.
        if (longitude != null && !longitude.equals("")) {
            double  jin =  Double.valueOf(this.longitude.toString());
            double   wei =  Double.valueOf(this.latitude.toString());
            // LatLng takes latitude first, so wei, parsed from latitude, comes before jin; e.g.
            // longitude "116.40", latitude "39.90", range "200" gives center (39.90, 116.40) with
            // radius 200.
            LatLng center = new LatLng(wei, jin);
            // Radius comes from range; the outline is a stroke of width 5 in ARGB 0xAA00FF00 over
            // the mapcircle fill.
            CircleOptions circleOptions = new CircleOptions().center(center).radius(Integer.valueOf(range))

                    .fillColor(getResources().getColor(R.color.mapcircle))
                    .stroke(new Stroke(5, 0xAA00FF00));
            baiduMap.addOverlay(circleOptions);


            // The marker sits on the same point as the circle center.
            LatLng markerPosition = new LatLng(wei, jin);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_kaoqin);
            MarkerOptions markerOptions = new MarkerOptions().position(markerPosition).icon(bitmap);
            baiduMap.addOverlay(markerOptions);



        }



    }

    @Override
    protected void initParams() {
        setStatusBarColorRes(R.color.white);
        setTitleBarColorRes(R.color.white);
        setTitleBarLineColorRes(R.color.white);
        setContentColorRes(R.color.white);
        setStatusBarMode(0);
        // getExtras() is null if the activity is started with no extras at all; start always puts
        // all three keys, though each value may itself be null.
        longitude = getIntent().getExtras().getString("longitude");
        latitude = getIntent().getExtras().getString("latitude");
        range = getIntent().getExtras().getString("fanwei");


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_project_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mMapView to R.id.map through the generated ProjectMapActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Location updates stop before the map is destroyed; mMapView is then nulled so a late
        // listener callback fails its mMapView != null check and does nothing.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // MapView gets the activity's pause and resume forwarded to it in step with the lifecycle.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    public class LocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes and fixes arriving after onDestroy are ignored.
            if (location != null && mMapView != null) {
                // accuracy is the fix radius and direction the heading, both drawn with the
                // position marker.
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(location.getDirection())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locationData);

                if (firstLocate) {
                    firstLocate = false;
                    LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Zoom 18 is applied once, centering on the first fix.
                    builder.target(ll).zoom(18f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }
        }
    }
}
