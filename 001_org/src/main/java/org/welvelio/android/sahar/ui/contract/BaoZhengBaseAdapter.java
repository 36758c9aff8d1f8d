package org.welvelio.android.sahar.ui.contract;

import android.content.Context;

import org.welvelio.android.sahar.bean.contract.ProjectBaoZhengBean;

/**
 * 工资保证金的缴存信息。
 */
public class BaoZhengBaseAdapter extends InfoRowAdapter {
    private static final String[] LABELS = {"保证金类型", "保证金金额(元)", "存储银行", "缴存日期"};
    protected ProjectBaoZhengBean bean;

    public BaoZhengBaseAdapter(Context context, ProjectBaoZhengBean bean) {
        super(context);
        this.bean = bean;
    }

    public void setData(ProjectBaoZhengBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    String label(int position) {
        return LABELS[position];
    }

    @Override
    String value(int position) {
        return text(new String[]{bean.getType(), bean.getAmount(), bean.getBank_name(), bean.getPay_date()}[position]);
    }

    @Override
    public int getItemCount() {
        return LABELS.length;
    }
}
