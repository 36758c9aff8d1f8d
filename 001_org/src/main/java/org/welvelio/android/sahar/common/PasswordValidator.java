package org.welvelio.android.sahar.common;

import cc.velledex.android.basicuse.util.ToastUtil;

/**
 * 密码格式: 6-16位英文或数字。
 */
public class PasswordValidator {

    /**
     * @param showTip 不合格时提示
     */
    public static boolean check(String password, boolean showTip) {
        boolean ok = password != null && password.matches("[A-Za-z0-9]{6,16}");
        if (!ok && showTip) {
            ToastUtil.show("密码应为6-16位英文数字");
        }
        return ok;
    }
}
