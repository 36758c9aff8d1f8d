/*
 * Wraps a Baidu LocationClient in an Android Service and publishes the latest fix through static
 * fields and static getters, so callers read results without binding. Callers register a
 * LocationCallback or MultiLocationCallback keyed by an Activity or Fragment. The static locate
 * methods then either request location permissions or start the service; onStartCommand starts the
 * client. The listener built in initLocationClient copies each fix into the shared statics,
 * notifies observers, and stops the client after the first fix with an address unless continuous
 * mode is on. One-shot callbacks are cleared after a success or failure, while multi callbacks
 * stay until removed, and all of this state is static and shared by every caller.
 */
package org.welvelio.android.sahar.service;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.welvelio.android.sahar.util.PermissionUtils;

/**
 * 百度定位服务
 * <p>
 * 定位结果通过回调通知各观察者
 */
public class BaiduLocationService extends Service {

    /**
     * Request code passed to requestPermissions here; onRequestPermissionsResult starts the
     * service only when the result carries this same code.
     */
    public static final int PERMISSION_REQUEST_CODE = 109;
    /**
     * Intent boolean extra read in onStartCommand into multipleExecution; locateMultiple sets it
     * true, and the permission-result path sets it when the activity has a multi callback.
     */
    public static final String EXTRA_MULTIPLE_EXECUTION = "multipleExecution";
    /**
     * 是否持续定位
     */
    private static boolean multipleExecution;

    /**
     * Created in the service's onCreate and static so stopLocation can reach it; it stays null
     * until the service has been created once.
     */
    private static LocationClient locationClient;
    /**
     * Last fix's address; besides feeding getAddress, its emptiness decides whether addCallback
     * queues a callback or fires onLocated at once, and whether onStartCommand starts the client
     * in one-shot mode.
     */
    private static String address;
    private static String province;
    private static String city;
    private static String district;

    /**
     * 获取区（县）
     *
     * @return 区（县）名称
     */
    @NonNull
    public static String getDistrict() {
        // Null and empty both map to "", so callers never receive null.
        if (TextUtils.isEmpty(district)) return "";
        return district;
    }

    private static String street;
    private static String country;
    private static String streetNumber;
    /**
     * Coordinates keep the last value that differed from Double.MIN_VALUE and are 0.0 before any
     * fix.
     */
    private static double latitude;
    private static double longitude;

    public static String getProvince() {
        if (TextUtils.isEmpty(province)) {
            return "";
        } else {
            return province;
        }
    }

    /**
     * 获取省份和城市
     *
     * @return 省份与城市相同时只返回城市，否则返回“省份 城市”
     */
    public static String getProvinceCity() {
        String p = getProvince();
        String c = getCity();
        // Avoids repeating a name when both are equal: province "X" and city "X" give "X", while
        // "A" and "B" give "A B"; with no fix both are "" and "" is returned.
        if (p.equals(c)) return c;
        return getProvince() + " " + getCity();
    }

    public static float getRadius() {
        // Accuracy radius of the last successful fix, 0 before any fix.
        return radius;
    }

    private static float radius;

    @NonNull
    public static String getStreet() {

        if (TextUtils.isEmpty(street)) {
            return "";
        } else {
            return street;
        }
    }

    /**
     * 回调接口
     */
    private static Map<Object, LocationCallback> callbacks = new HashMap<>();
    /**
     * Continuous-mode observers, keyed like callbacks by the registering Activity or Fragment so
     * each target holds at most one; unlike callbacks, entries survive a successful fix and are
     * removed only by removeCallbacksFor or a denied permission result.
     */
    private static Map<Object, MultiLocationCallback> multiCallbacks = new HashMap<>();

    /**
     * Builds the client and the single listener instance that onStartCommand registers and
     * onDestroy unregisters.
     */
    private void initLocationClient() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        // Scan span is in milliseconds: 4 * 1000 means one request every 4 seconds while the
        // client runs.
        option.setScanSpan(4 * 1000);
        //设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");
        //设置是否开启模拟GPS数据
        option.setEnableSimulateGps(true);
        //可选，设置是否开启gps，默认关闭
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        // Options are set before any start; the client is only started later in onStartCommand.
        locationClient.setLocOption(option);

        locationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                //Receive Location
                int locType = location.getLocType();
                // These location types count as failure: one-shot callbacks get onFailed and are
                // cleared, and no shared field changes, so the getters keep the previous fix.
                if (locType == 0 || locType == 63 || locType == 167
                        || locType == 162 || locType == 505) {
                    //定位失败
                    onLocationError();
                    return;
                }
                // Resets the start flag so the next round of locate calls sends onLocating again.
                isDispatchingStart = false;
                String locAddr = location.getAddrStr();
                String locProvince = location.getProvince();
                String locCity = location.getCity();
                String district = location.getDistrict();
                String locStreet = location.getStreet();
                // Double.MIN_VALUE is treated as no coordinate, leaving the previous value in
                // place.
                if (location.getLongitude() != Double.MIN_VALUE)
                    longitude = location.getLongitude();
                if (location.getLatitude() != Double.MIN_VALUE)
                    latitude = location.getLatitude();

                address = locAddr;
                province = locProvince;
                city = locCity;
                // Qualified name is needed because the local variable district shadows the static
                // field.
                BaiduLocationService.district = district;
                street = locStreet;
                country = location.getCountry();
                streetNumber = location.getStreetNumber();
                radius = location.getRadius();

                if (callbacks.size() > 0) {
                    // Iterates over a copy so a callback that registers or removes observers
                    // inside onLocated does not change the map being iterated.
                    for (LocationCallback callback : new ArrayList<>(callbacks.values())) {
                        if (callback != null) callback.onLocated();
                    }
                    // One-shot callbacks are served once and dropped.
                    callbacks.clear();
                }
                if (multiCallbacks.size() > 0) {
                    for (MultiLocationCallback callback : new ArrayList<>(multiCallbacks.values())) {
                        if (callback != null) callback.onLocated();
                    }
                }
                // In one-shot mode the client keeps polling every 4 seconds until a fix carries a
                // non-empty address; the listener then removes itself and stops the client.
                if (!TextUtils.isEmpty(address) && !multipleExecution) {
                    locationClient.unRegisterLocationListener(this);
                    locationClient.stop();
                }
            }
        };
        // Registering here makes the listener active as soon as the client starts.
        locationClient.registerLocationListener(locationListener);
    }

    public static double getLongitude() {
        return longitude;
    }

    public static double getLatitude() {
        return latitude;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }

    private BDAbstractLocationListener locationListener;

    /**
     * 是否已向各观察者发送“定位中”回调
     */
    private static boolean isDispatchingStart;

    /**
     * Sends onLocating to every registered observer once per round; the flag blocks repeats until
     * a successful fix resets it, and addCallback also uses it to send onLocating to callbacks
     * that join mid-round.
     */
    private static void dispatchStartCallbacks() {
        if (isDispatchingStart) return;

        isDispatchingStart = true;
        for (LocationCallback callback : callbacks.values()) {
            if (callback == null) continue;
            callback.onLocating();
        }

        for (MultiLocationCallback callback : multiCallbacks.values()) {
            if (callback == null) continue;
            callback.onLocating();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client must exist before onStartCommand, which dereferences it.
        initLocationClient();
    }

    /**
     * 开启定位服务
     * <p>
     * 注册回调，在已有定位权限时开启定位服务
     *
     * @param activity 当前Activity
     * @param callback 定位回调
     */
    public static void startLocationService(Activity activity, LocationCallback callback) {
        // Registers before the permission check so the callback is kept while permission is
        // missing; this method does not request permission itself.
        registerActivityCallback(activity, callback);
        if (!PermissionUtils.hasLocationPermission(activity)) {
            return;
        }
        activity.startService(new Intent(activity, BaiduLocationService.class));
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts the service only when at least one permission came back, none was denied and the
        // code matches; any other result drops all pending observers of both kinds.
        if (permissions.length > 0 && !PermissionUtils.hasDeniedPermission(activity, permissions)) {
            if (requestCode == PERMISSION_REQUEST_CODE) {
                Intent intent = new Intent(activity, BaiduLocationService.class);
                // Keeps continuous mode for an activity that called locateMultiple before the
                // permission prompt.
                intent.putExtra(EXTRA_MULTIPLE_EXECUTION, multiCallbacks.containsKey(activity));
                activity.startService(intent);
                return;
            }
        }
        callbacks.clear();
        multiCallbacks.clear();
    }

    /**
     * 移除活动回调
     *
     * @param activity 活动
     */
    public static void removeActivityCallbacks(Activity activity) {
        removeCallbacksFor(activity);
    }

    /**
     * 移除片段回调
     *
     * @param fragment 片段
     */
    public static void removeFragmentCallbacks(Fragment fragment) {
        removeCallbacksFor(fragment);
    }

    /**
     * 从目标上移除回调
     *
     * @param key 目标
     */
    private static void removeCallbacksFor(Object key) {
        callbacks.remove(key);
        multiCallbacks.remove(key);
    }

    /**
     * 定位
     *
     * @param activity 活动
     */
    public static void locate(Activity activity) {
        locateWithCallback(activity, null);
    }

    /**
     * 带回调定位
     *
     * @param activity 活动
     * @param callback 回调
     */
    public static void locateWithCallback(Activity activity, LocationCallback callback) {
        // A null callback removes any existing one-shot callback for this activity through
        // addCallback.
        registerActivityCallback(activity, callback);

        if (!PermissionUtils.hasLocationPermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_CODE);
            // Observers get onLocating while the permission dialog shows; the service is then
            // started from onRequestPermissionsResult.
            dispatchStartCallbacks();
            return;
        }
        activity.startService(new Intent(activity, BaiduLocationService.class));
    }

    /**
     * 持续定位
     *
     * @param activity 活动
     * @param callback 回调
     */
    public static void locateMultiple(Activity activity, MultiLocationCallback callback) {

        registerActivityMultiCallback(activity, callback);
        if (!PermissionUtils.hasLocationPermission(activity)) {
            ActivityCompat.requestPermissions(activity, new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_CODE);
            dispatchStartCallbacks();
            return;
        }
        Intent intent = new Intent(activity, BaiduLocationService.class);
        // Explicit true switches a running service into continuous mode even if it was started
        // one-shot.
        intent.putExtra(EXTRA_MULTIPLE_EXECUTION, true);
        activity.startService(intent);
    }

    /**
     * 停止定位服务
     * <p>
     * 移除该活动的回调并停止服务
     *
     * @param activity 活动
     */
    public static void stopLocationService(Activity activity) {
        Intent intent = new Intent(activity, BaiduLocationService.class);
        removeActivityCallbacks(activity);
        activity.stopService(intent);
    }

    /**
     * 停止定位
     */
    public static void stopLocation() {
        // Stops only the client; the service stays alive and continuous mode is reset.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
            multipleExecution = false;
        }
    }

    /**
     * Package-private; notifies and clears only the one-shot map.
     */
    static void onLocationError() {
        for (LocationCallback callback : new ArrayList<>(callbacks.values())) {
            if (callback != null) callback.onFailed();
        }
        callbacks.clear();
    }

    /**
     * 注册活动定位观察者
     *
     * @param activity 活动
     * @param callback 观察者
     */
    public static void registerActivityCallback(Activity activity, LocationCallback callback) {
        addCallback(activity, callback);
    }

    /**
     * 注册活动持续定位观察者
     *
     * @param activity 活动
     * @param callback 观察者
     */
    public static void registerActivityMultiCallback(Activity activity, MultiLocationCallback callback) {
        addMultiCallback(activity, callback);
    }

    /**
     * 注册片段定位观察者
     *
     * @param fragment 片段
     * @param callback 观察者
     */
    public static void registerFragmentCallback(Fragment fragment, LocationCallback callback) {
        addCallback(fragment, callback);
    }

    /**
     * 注册片段持续定位观察者
     *
     * @param fragment 片段
     * @param callback 观察者
     */
    public static void registerFragmentMultiCallback(Fragment fragment, MultiLocationCallback callback) {
        addMultiCallback(fragment, callback);
    }

    private static void addCallback(Object target, LocationCallback callback) {
        // While no address is known the callback is queued, or removed when null; once an earlier
        // fix supplied an address, a non-null callback gets onLocated at once and is never stored.
        if (target != null && TextUtils.isEmpty(address)) {
            // A caller joining after dispatchStartCallbacks has run still receives onLocating.
            if (isDispatchingStart && callback != null) {
                callback.onLocating();
            }
            if (callback == null)
                callbacks.remove(target);
            else
                callbacks.put(target, callback);
            return;
        }
        if (callback != null)
            callback.onLocated();
    }

    private static void addMultiCallback(Object target, MultiLocationCallback callback) {
        // Stored whether or not an address exists, so continuous observers receive every later
        // fix.
        if (target == null) return;
        if (callback == null) {
            multiCallbacks.remove(target);
        } else {
            multiCallbacks.put(target, callback);
        }
    }

    /**
     * 定位的回调。调用方各用一组名字: onLocating/onStart 开始, onLocated/onSuccess 成功, onFailed/onFailure 失败。
     */
    public interface LocationCallback {
        /**
         * Each on* default forwards to its alternative name, so implementers may override either
         * name; overriding neither gives a no-op.
         */
        default void onLocating() {
            onStart();
        }

        default void onLocated() {
            onSuccess();
        }

        default void onFailed() {
            onFailure();
        }

        default void onStart() {
        }

        default void onSuccess() {
        }

        default void onFailure() {
        }
    }

    public interface LocationListener extends LocationCallback {
    }

    /** 开始定位, 结果回调给 callback; 没有定位权限时先申请 */
    public static void start(Context context, LocationCallback callback) {
        // The cast requires the Context to be an Activity; any other context throws
        // ClassCastException.
        locateWithCallback((Activity) context, callback);
    }

    public static void startLocation(Activity activity, LocationCallback callback) {
        locateWithCallback(activity, callback);
    }

    public static void stop(Context context) {
        stopLocationService((Activity) context);
    }

    public static void stopLocation(Activity activity) {
        stopLocationService(activity);
    }

    /**
     * Both aliases return the district.
     */
    public static String getArea() {
        return getDistrict();
    }

    public static String getCounty() {
        return getDistrict();
    }

    public static String getCountry() {
        return country == null ? "" : country;
    }

    public static String getStreetNumber() {
        return streetNumber == null ? "" : streetNumber;
    }

    public interface MultiLocationCallback extends LocationCallback {

    }

    public static String getAddress() {
        if (TextUtils.isEmpty(address)) return "";
        return address;
    }

    /**
     * 获取城市
     *
     * @return 城市名称
     */
    @NonNull
    public static String getCity() {
        if (TextUtils.isEmpty(city)) return "";
        return city;
    }

    @Override
    public void onDestroy() {
        // Relies on onCreate having set locationClient.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system receives a null intent; the client is not
        // started then.
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // Read before the isStarted check so a running client can change modes without restarting.
        multipleExecution = intent.getBooleanExtra(EXTRA_MULTIPLE_EXECUTION, false);
        if (locationClient.isStarted()) return START_STICKY;
        // In one-shot mode a known address means the last result is reused and the client is not
        // started again.
        if (multipleExecution || TextUtils.isEmpty(address)) {
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        }
        return START_STICKY;
    }
}
