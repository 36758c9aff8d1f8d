package org.welvelio.android.sahar.view;

import android.content.Context;

/**
 * 已有姓名或身份证号码时的修改信息Dialog：只改手机号码，姓名和身份证号码只显示。
 */
public class OnePersonAlertDialog extends PersonAlertDialog {

    public OnePersonAlertDialog(Context context) {
        super(context);
    }

    @Override
    public OnePersonAlertDialog builder() {
        super.builder();
        nameEdit.setEnabled(false);
        idCardEdit.setEnabled(false);
        return this;
    }
}
