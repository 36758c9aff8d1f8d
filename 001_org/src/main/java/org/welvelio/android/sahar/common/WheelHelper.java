package org.welvelio.android.sahar.common;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import cc.velledex.android.basicuse.callback.EventCallback;
import org.welvelio.android.sahar.bean.common.Tuple;
import org.welvelio.android.sahar.bean.common.Tuple3;

/**
 * 滚轮选择：日期区间、日期时间、年龄区间、薪资区间。
 */
public class WheelHelper {

    /** 月薪区间（元），日薪区间（元）；最后一档没有上限 */
    private static final double[] MONTH_AMOUNTS = {0, 3000, 5000, 8000, 12000};
    private static final double[] DAY_AMOUNTS = {0, 150, 250, 350, 500};

    /** 先选开始日期，再选结束日期，回调 Tuple&lt;Date, Date&gt; */
    public static void showDateRangePicker(final Context context, final EventCallback callback) {
        new TimePickerBuilder(context, (start, v) -> new TimePickerBuilder(context, (end, v2) ->
                callback.onEvent(end.before(start) ? new Tuple<>(end, start) : new Tuple<>(start, end)))
                .setTitleText("结束日期").build().show())
                .setTitleText("开始日期").build().show();
    }

    /**
     * 选日期时间
     *
     * @param type 年、月、日、时、分、秒是否显示
     */
    public static void showDateTimePicker(Context context, final EventCallback<Date> callback, boolean... type) {
        new TimePickerBuilder(context, (date, v) -> callback.onEvent(date)).setType(type).build().show();
    }

    /** 先选最小年龄，再选最大年龄，回调 Tuple&lt;Integer, Integer&gt; */
    public static void showAgeRangePicker(Context context, final EventCallback callback) {
        final List<String> min = new ArrayList<>();
        final List<List<String>> max = new ArrayList<>();
        for (int a = 16; a <= 60; a++) {
            min.add(a + "岁");
            List<String> to = new ArrayList<>();
            for (int b = a; b <= 60; b++) {
                to.add(b + "岁");
            }
            max.add(to);
        }
        OptionsPickerView<String> picker = new OptionsPickerBuilder(context, (o1, o2, o3, v) ->
                callback.onEvent(new Tuple<>(16 + o1, 16 + o1 + o2))).setTitleText("年龄").build();
        picker.setPicker(min, max);
        picker.show();
    }

    /** 先选月薪或日薪，再选区间，回调 Tuple3&lt;类型(1月薪 2日薪), 下限, 上限(没有上限为null)&gt; */
    public static void showAmountPicker(Context context, final EventCallback callback) {
        final List<String> types = new ArrayList<>();
        types.add("月薪");
        types.add("日薪");
        final List<List<String>> ranges = new ArrayList<>();
        ranges.add(rangeNames(MONTH_AMOUNTS));
        ranges.add(rangeNames(DAY_AMOUNTS));
        OptionsPickerView<String> picker = new OptionsPickerBuilder(context, (o1, o2, o3, v) -> {
            double[] amounts = o1 == 0 ? MONTH_AMOUNTS : DAY_AMOUNTS;
            Double max = o2 + 1 < amounts.length ? amounts[o2 + 1] : null;
            callback.onEvent(new Tuple3<>(o1 + 1, amounts[o2], max));
        }).setTitleText("薪资").build();
        picker.setPicker(types, ranges);
        picker.show();
    }

    private static List<String> rangeNames(double[] amounts) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < amounts.length; i++) {
            names.add(i + 1 < amounts.length ? (int) amounts[i] + "-" + (int) amounts[i + 1] + "元" : (int) amounts[i] + "元以上");
        }
        return names;
    }
}
