/*
 * Single reward-verification callback whose map of details may be null.
 */
package com.zj.zjsdk.api.v2;

import androidx.annotation.Nullable;

import java.util.Map;

public interface ZJRewardListener {

    void onRewardVerify(@Nullable Map<String, Object> map);
}
