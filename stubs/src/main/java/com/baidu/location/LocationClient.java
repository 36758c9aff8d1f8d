package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu location SDK's client (not served): start() reports one fix to the
 * registered listeners (again every scan span while started). The fix is the setting
 * {@code stubs.location} = "latitude,longitude,province,city,district,street,number" (a system
 * property), by default a place in Wenzhou.
 */
public class LocationClient {

    public static final String SETTING = "stubs.location";
    private static final String DEFAULT = "27.9938,120.6994,浙江省,温州市,鹿城区,人民路,1号";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = current();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    static BDLocation current() {
        String[] fields = System.getProperty(SETTING, DEFAULT).split(",", -1);
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(fields[0]);
        location.longitude = Double.parseDouble(fields[1]);
        location.province = fields.length > 2 ? fields[2] : "";
        location.city = fields.length > 3 ? fields[3] : "";
        location.district = fields.length > 4 ? fields[4] : "";
        location.street = fields.length > 5 ? fields[5] : "";
        location.streetNumber = fields.length > 6 ? fields[6] : "";
        return location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
