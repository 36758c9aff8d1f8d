package com.garlaren.dsp.request;

import androidx.annotation.Keep;

/**
 * 广告请求的基础参数：广告位 id
 */
@Keep
public class DspAdRequest {

    protected final String pid;

    @Keep
    public DspAdRequest(String pid) {
        this.pid = pid;
    }
}
