package org.welvelio.android.sahar.ui.contract;

import android.content.Context;

import org.welvelio.android.sahar.bean.contract.WarningDetailInfo;

/**
 * 项目基础信息的各行。
 */
public class WarningBaseAdapter extends InfoRowAdapter {
    private static final String[] LABELS = {"项目名称", "施工企业", "项目地址", "开工日期", "在场人数", "预警次数"};
    private WarningDetailInfo info;

    public WarningBaseAdapter(Context context, WarningDetailInfo info) {
        super(context);
        this.info = info;
    }

    public void setData(WarningDetailInfo info) {
        this.info = info;
        notifyDataSetChanged();
    }

    @Override
    String label(int position) {
        return LABELS[position];
    }

    @Override
    String value(int position) {
        Object[] values = {info.getProject_name(), info.getCompany_name(), info.getProject_address(), info.getStart_date(),
                info.getWorker_count(), info.getWarning_count()};
        return text(values[position]);
    }

    @Override
    public int getItemCount() {
        return LABELS.length;
    }
}
