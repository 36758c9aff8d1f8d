/*
 * Request parameters for draw-type ads, which add the number of ads to load to the base request;
 * that number defaults to 1.
 */
package com.garlaren.dsp.request;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

/**
 * 获取draw类型广告的参数
 */
@Keep
public class DspDrawAdRequest extends DspAdRequest {

    private int adNum = 1;

    @Keep
    public DspDrawAdRequest(String pid) {
        super(pid);
    }

    /**
     * 设置需要加载的广告数
     *
     * @param adNum 需要加载的广告数量，有效值为1 - 3
     */
    @Keep
    public void setAdNum(@IntRange(from = 1, to = 3) int adNum) {
        // The 1 to 3 range is only an annotation hint; the value is stored without checking.
        this.adNum = adNum;
    }

    @Keep
    public int getAdNum() {
        return adNum;
    }
}
