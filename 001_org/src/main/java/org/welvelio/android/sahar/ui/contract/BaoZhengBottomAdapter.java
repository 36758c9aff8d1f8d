package org.welvelio.android.sahar.ui.contract;

import android.content.Context;

import org.welvelio.android.sahar.bean.contract.ProjectBaoZhengBean;

/**
 * 工资保证金的保函信息。
 */
public class BaoZhengBottomAdapter extends BaoZhengBaseAdapter {
    private static final String[] LABELS = {"保函编号", "到期日期"};

    public BaoZhengBottomAdapter(Context context, ProjectBaoZhengBean bean) {
        super(context, bean);
    }

    @Override
    String label(int position) {
        return LABELS[position];
    }

    @Override
    String value(int position) {
        return text(new String[]{bean.getGuarantee_no(), bean.getExpire_date()}[position]);
    }

    @Override
    public int getItemCount() {
        return LABELS.length;
    }
}
