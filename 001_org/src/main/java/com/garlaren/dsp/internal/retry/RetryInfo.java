package com.garlaren.dsp.internal.retry;

/**
 * 一次重试：第几次，以及上一次失败的原因
 */
public final class RetryInfo {

    public final int retryCount;
    public final Exception cause;

    public RetryInfo(int retryCount, Exception cause) {
        this.retryCount = retryCount;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "RetryInfo{retryCount=" + retryCount + ", cause=" + cause + "}";
    }
}
