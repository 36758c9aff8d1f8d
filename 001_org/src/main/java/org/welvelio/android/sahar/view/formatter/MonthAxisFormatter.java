package org.welvelio.android.sahar.view.formatter;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 横轴按月份显示: 0 为 1月, 11 为 12月。
 */
public class MonthAxisFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return ((int) value % 12 + 1) + "月";
    }
}
