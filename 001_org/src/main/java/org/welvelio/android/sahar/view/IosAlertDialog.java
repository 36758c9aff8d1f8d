package org.welvelio.android.sahar.view;

import android.content.Context;

/**
 * 苹果风格的提示框，与 NewIosAlertDialog 相同（builder/create 是 build 的另两个名字）。
 */
public class IosAlertDialog extends NewIosAlertDialog {

    public IosAlertDialog(Context context) {
        super(context);
    }

    @Override
    public IosAlertDialog build() {
        super.build();
        return this;
    }

    public IosAlertDialog builder() {
        return build();
    }

    public IosAlertDialog create() {
        return build();
    }
}
