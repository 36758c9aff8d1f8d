package org.welvelio.android.sahar.view;

import android.content.Context;

/**
 * 删除项目经验的确认框: 与 NewIosAlertDialog 相同, 创建方法叫 builder()。
 */
public class DeleteProjectExAlertDialog extends NewIosAlertDialog {

    public DeleteProjectExAlertDialog(Context context) {
        super(context);
    }

    public DeleteProjectExAlertDialog builder() {
        build();
        return this;
    }
}
