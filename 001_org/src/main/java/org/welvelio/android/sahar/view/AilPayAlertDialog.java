package org.welvelio.android.sahar.view;

import android.content.Context;

/**
 * 支付、地图等提示框，与 NewIosAlertDialog 相同（builder 是 build 的另一个名字）。
 */
public class AilPayAlertDialog extends NewIosAlertDialog {

    public AilPayAlertDialog(Context context) {
        super(context);
    }

    @Override
    public AilPayAlertDialog build() {
        super.build();
        return this;
    }

    public AilPayAlertDialog builder() {
        return build();
    }
}
