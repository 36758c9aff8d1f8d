package com.bytedance.ug.sdk.luckycat.api.pendant.depend;

/**
 * Extra pendant settings supplied by the host.
 */
public interface IPendantExtraConfig {
}
