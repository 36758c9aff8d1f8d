/*
 * The one constructor sets the public oaid field without any null or empty check.
 */
package com.zenrifen.chuangye.net.model;

/** 上报设备 OAID。 */
public class OaidRequest {
    public String oaid;

    public OaidRequest(String oaid) {
        this.oaid = oaid;
    }
}
