/*
 * Defines the numeric error codes of the live check, 1000 through 1024, and turns a code into a
 * message from a string array resource that init must load first. Until init runs with a non-null
 * Context, getErrorMessage returns null and getErrorDesc prints that null inside its brackets.
 */
package com.icbc.bas.face.defines;

import android.content.Context;

import com.icbc.bas.face.R;

public class LiveCheckError {

	public final static int BAS_ERROR_UNKNOWN = 1000;                   // 未知异常

	public final static int BAS_ERROR_USER_CANCEL = 1001;               // 用户操作过程中取消或退出

	public final static int BAS_ERROR_NO_PERMISSION = 1002;             // 没有权限（如拒绝应用使用摄像头权限、系统时间不正确等）

	public final static int BAS_ERROR_NO_LICENSE = 1003;                // 无SDK授权

	public final static int BAS_ERROR_NO_MODEL = 1004;                  // 无SDK模型文件

	public final static int BAS_ERROR_INIT_FAIL = 1005;                 // 初始化失败

	public final static int BAS_ERROR_LICENSE_ERROR = 1006;             // 授权文件错误

	public final static int BAS_ERROR_MODEL_ERROR = 1007;               // 模型错误,验证签名失败

	public final static int BAS_ERROR_LICENSE_EXPIRED = 1008;           // 授权过期

	public final static int BAS_ERROR_LICENSE_NOT_MATCH = 1009;         // 授权与包名不匹配

	public final static int BAS_ERROR_ERROR_FUNCTION = 1010;            // 授权不支持此接口功能

	public final static int BAS_ERROR_OVER_MOTION = 1011;               // 剧烈运动

	public final static int BAS_ERROR_DETECT_TIMEOUT = 1012;            // 检测超时

	public final static int BAS_ERROR_PREVIEW_ERROR = 1013;             // 预览图像失败

	public final static int BAS_ERROR_UNSUPPORTED_DEVICE = 1014;        // 无法识别的手机型号

    public final static int BAS_ERROR_MANUAL_TERMINATE = 1015;          // 手动终止退出活体检测

	public final static int BAS_ERROR_ALIGN_TIMEOUT = 1016;             // 请对准屏幕

	public final static int BAS_ERROR_ATTACK = 1017;                    // 活体防攻击异常

	public final static int BAS_ERROR_NO_FACE = 1018;                   // 无人脸

	public final static int BAS_ERROR_HAS_ROOTED = 1019;                // 设备存在被root风险

	public final static int BAS_ERROR_NO_CORRESPONDING_ACTION = 1020;   // 未找到相应的处理动作

	public final static int BAS_ERROR_INITIONAL_FAILED = 1021;          // 活体检测初始化失败

	public final static int BAS_ERROR_DETECTION_FAILED = 1022;          // 活体检测失败

	public final static int BAS_ERROR_USER_GIVE_UP = 1023;              // 用户放弃独立录像视频，视频未上传，文件已删除

	public final static int BAS_ERROR_PARAM_TRANSFER = 1024;            // 活体检测参数传递错误

    /**
     * Message table indexed by errorCode % 1000. It is null until init succeeds and is shared by
     * every caller because it is static.
     */
    protected static String[] ERROR_MESSAGE_ARRAY;

    public static boolean isInit() {
        return ERROR_MESSAGE_ARRAY != null;
    }

    /**
     * A null Context leaves the table as it was, so isInit stays false when the first call passes
     * null.
     */
    public static void init(Context context) {
        if (context != null) {
            ERROR_MESSAGE_ARRAY = context.getResources().getStringArray(R.array.bas_error_message);
        }
    }

    public static String getErrorMessage(int errorCode) {
		// 30000 and 30001 share the message at index 19
		if (ERROR_MESSAGE_ARRAY != null && (errorCode == 30000 || errorCode == 30001)) {
			return ERROR_MESSAGE_ARRAY[19];
		}
    	if (ERROR_MESSAGE_ARRAY != null) {
	        // Codes below 1000, and codes whose remainder after the thousands is not less than the
	        // table length, fall back to index 0. If the table holds 25 entries, 1012 reads index
	        // 12, 999 becomes 1000 and reads index 0, and 2005 reads index 5, the same as 1005.
	        if (errorCode < BAS_ERROR_UNKNOWN || errorCode %1000 >= ERROR_MESSAGE_ARRAY.length) {
	            errorCode = BAS_ERROR_UNKNOWN;
	        }
	        return ERROR_MESSAGE_ARRAY[errorCode %1000];
    	} else {
    		return null;
    	}
    }

    public static String getErrorDesc(int errorCode) {
        // Builds text such as [BAS-ERROR-1012] [message]. The message part reads null when the
        // table was never loaded.
        return String.format("[BAS-ERROR-%d] [%s]", errorCode, getErrorMessage(errorCode));
    }

}
