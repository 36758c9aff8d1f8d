package org.welvelio.android.sahar.ui.contract;

import android.content.Context;

import java.util.List;

import org.welvelio.android.sahar.bean.contract.WarningListInfo;

/**
 * 项目的预警记录：时间和内容。
 */
public class WarningListAdapter extends InfoRowAdapter {
    private List<WarningListInfo> warnings;

    public WarningListAdapter(Context context, List<WarningListInfo> warnings) {
        super(context);
        this.warnings = warnings;
    }

    public void setData(List<WarningListInfo> warnings) {
        this.warnings = warnings;
        notifyDataSetChanged();
    }

    @Override
    String label(int position) {
        return warnings.get(position).getWarn_time();
    }

    @Override
    String value(int position) {
        return warnings.get(position).getContent();
    }

    @Override
    public int getItemCount() {
        return warnings.size();
    }
}
