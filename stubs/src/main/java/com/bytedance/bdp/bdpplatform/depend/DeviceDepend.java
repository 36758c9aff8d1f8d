package com.bytedance.bdp.bdpplatform.depend;

/**
 * Stand-in for a mini-game platform hook that the host implements: the device id.
 */
public interface DeviceDepend {
    String getDeviceId();
}
