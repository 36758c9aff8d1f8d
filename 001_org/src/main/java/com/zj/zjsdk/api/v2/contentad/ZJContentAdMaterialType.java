package com.zj.zjsdk.api.v2.contentad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 内容素材类型（int）
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ZJContentAdMaterialType {
}
