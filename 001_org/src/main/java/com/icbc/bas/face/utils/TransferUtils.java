package com.icbc.bas.face.utils;

import cn.cloudwalk.CloudwalkSDK;

import com.icbc.bas.face.defines.LiveCheckError;

/**
 * 动作序号、算法结果码与 BAS 错误码之间的转换
 */
public class TransferUtils {

    /**
     * 动作序号(0-5: 眨眼、张嘴、左转、右转、点头、摇头)对应的算法动作码
     */
    private static final int[] ACTION_CODES = {1004, 1, 1000, 1001, 1003, 6};

    public static int transferActionCode(int motion) {
        return ACTION_CODES[motion];
    }

    /**
     * 算法结果码转为 BAS 错误码; 703 为动作超时, 其余 700-704 及 75003901 为攻击
     */
    public static int transferErrorCode(int code) {
        switch (code) {
            case 703:
                return LiveCheckError.BAS_ERROR_DETECT_TIMEOUT;
            case 700:
            case 701:
            case 702:
            case 704:
            case 75003901:
                return LiveCheckError.BAS_ERROR_ATTACK;
            case 618:
                return LiveCheckError.BAS_ERROR_NO_CORRESPONDING_ACTION;
            default:
                return LiveCheckError.BAS_ERROR_DETECTION_FAILED;
        }
    }

    /**
     * 算法初始化失败的返回码转为 BAS 错误码; 无授权为 1003, 其余为初始化失败
     */
    public static int transferSDKInitErrorCode(int initRet) {
        if (initRet == CloudwalkSDK.CW_LICENSE_ERROR) {
            return LiveCheckError.BAS_ERROR_NO_LICENSE;
        }
        return LiveCheckError.BAS_ERROR_INIT_FAIL;
    }
}
