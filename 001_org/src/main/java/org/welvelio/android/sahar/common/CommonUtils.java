package org.welvelio.android.sahar.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import org.welvelio.android.sahar.bean.basicdata.DictBean;
import org.welvelio.android.sahar.bean.basicdata.RegionBean;
import org.welvelio.android.sahar.constant.DictType;
import org.welvelio.android.sahar.network.api.ApiService;
import org.welvelio.android.sahar.ui.common.activity.DownLoadAttachmentActivity;
import org.welvelio.android.sahar.bean.common.Tuple3;
import org.welvelio.android.sahar.bean.project.TaskDetailsBean;
import org.welvelio.android.sahar.network.api.RegionApi;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cc.velledex.android.basicuse.common.ResultAction;
import cc.velledex.android.basicuse.core.ButtonAction;
import cc.velledex.android.basicuse.http.RetrofitClient;
import cc.velledex.android.basicuse.listener.OnEventListener;
import cc.velledex.android.basicuse.network.MsgCallback;

/**
 * 工人端通用的格式化、状态文字和对话框。
 */
public class CommonUtils {

    /**
     * 退出登录, 回到登录入口
     *
     * @param closeAll 同时关闭其他页面
     */
    public static void leave(Context context, boolean closeAll) {
        FirstLoginActivity.start(context, true, closeAll);
    }

    /** 能直接显示的图片后缀 */
    public static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    private static final String[] COMPANY_TYPES = {"其他", "施工总包", "专业分包", "劳务分包", "建设单位", "监理单位"};
    private static final String[] PROJECT_STATUS = {"待承接", "进行中", "已完成", "已拒绝"};
    private static final String[] TASK_STATES = {"待接收", "进行中", "申请完成", "已完成", "已拒绝"};
    private static final String[] TODO_TYPES = {"其他", "待办", "会议", "提醒"};

    /** 金额, 两位小数; withUnit 为 true 时加"元" */
    public static String formatAmount(double amount, boolean withUnit) {
        String s = new DecimalFormat("0.00").format(amount);
        return withUnit ? s + "元" : s;
    }

    /** 金额, 千分位加两位小数; withUnit 为 true 时加"元" */
    public static String formatMoney(double money, boolean withUnit) {
        String s = new DecimalFormat("#,##0.00").format(money);
        return withUnit ? s + "元" : s;
    }

    /** 比例(0~1)转百分数, 保留 digits 位小数 */
    public static String formatPercent(float ratio, int digits) {
        if (Float.isNaN(ratio) || Float.isInfinite(ratio)) {
            ratio = 0;
        }
        return String.format(Locale.CHINA, "%." + digits + "f%%", ratio * 100);
    }

    /** 金额范围, 如"3000-5000元"; 两端相同时只显示一个 */
    public static String formatAmountRange(double min, double max) {
        return formatRange(min, max) + "元";
    }

    public static String formatRange(double min, double max) {
        DecimalFormat f = new DecimalFormat("0.##");
        return min == max ? f.format(min) : f.format(min) + "-" + f.format(max);
    }

    private static String name(String[] names, int index) {
        return index >= 0 && index < names.length ? names[index] : "";
    }

    public static String getCompanyTypeName(int type) {
        return name(COMPANY_TYPES, type);
    }

    /** 项目状态; 子项目(isSon)的"待承接"显示为"待分包" */
    public static String getStatusText(int status, Boolean isSon) {
        if (status == 0 && Boolean.TRUE.equals(isSon)) {
            return "待分包";
        }
        return name(PROJECT_STATUS, status);
    }

    public static String getStateText(int state) {
        return name(TASK_STATES, state);
    }

    public static String getTypeName(int type) {
        return name(TODO_TYPES, type);
    }

    /** 地图移到这个点 */
    public static void moveMapTo(MapView mapView, LatLng point) {
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 16f));
    }

    /** 在地图上标出这个点并移过去 */
    public static void showLocation(MapView mapView, LatLng point) {
        mapView.getMap().addOverlay(new MarkerOptions().position(point));
        moveMapTo(mapView, point);
    }

    public static void showTaskStatus(TaskDetailsBean data, TextView view) {
        int state;
        try {
            state = Integer.parseInt(data.getStatus());
        } catch (NumberFormatException e) {
            state = -1;
        }
        view.setText(getStateText(state));
    }

    /** 取全部地区, 依次选省、市、区县, 选好后回调; selected 为上次选的, 作为初始位置 */
    public static void showRegionPicker(final Context context, final Tuple3<RegionBean, RegionBean, RegionBean> selected,
                                        final OnEventListener<Tuple3<RegionBean, RegionBean, RegionBean>> listener) {
        RetrofitClient.create(RegionApi.class).getRegionList().enqueue(new MsgCallback<AppListBean<RegionBean>>(context) {
            @Override
            public void onSuccess(AppListBean<RegionBean> bean) {
                final List<RegionBean> provinces = bean.getData() == null ? new ArrayList<RegionBean>() : bean.getData();
                List<String> names1 = new ArrayList<>();
                List<List<String>> names2 = new ArrayList<>();
                List<List<List<String>>> names3 = new ArrayList<>();
                int[] position = new int[3];
                for (int i = 0; i < provinces.size(); i++) {
                    RegionBean p = provinces.get(i);
                    names1.add(p.getName());
                    List<String> cities = new ArrayList<>();
                    List<List<String>> counties = new ArrayList<>();
                    for (int j = 0; j < children(p).size(); j++) {
                        RegionBean c = children(p).get(j);
                        cities.add(c.getName());
                        List<String> countyNames = new ArrayList<>();
                        for (int k = 0; k < counties(c).size(); k++) {
                            RegionBean d = counties(c).get(k);
                            countyNames.add(d.getName());
                            if (selected != null && selected.Item3 != null && eq(d, selected.Item3)) {
                                position = new int[]{i, j, k};
                            }
                        }
                        counties.add(countyNames);
                    }
                    names2.add(cities);
                    names3.add(counties);
                }
                OptionsPickerView<String> picker = new OptionsPickerBuilder(context, (o1, o2, o3, v) -> {
                    if (o1 >= provinces.size()) {
                        return;
                    }
                    RegionBean p = provinces.get(o1);
                    RegionBean c = o2 < children(p).size() ? children(p).get(o2) : null;
                    RegionBean d = c != null && o3 < counties(c).size() ? counties(c).get(o3) : null;
                    listener.onEvent(new Tuple3<>(p, c, d));
                }).setTitleText("区域选择").build();
                picker.setPicker(names1, names2, names3);
                picker.setSelectOptions(position[0], position[1], position[2]);
                picker.show();
            }
        });
    }

    private static List<RegionBean> children(RegionBean region) {
        return region.getCityList() == null ? new ArrayList<RegionBean>() : region.getCityList();
    }

    private static List<RegionBean> counties(RegionBean region) {
        return region.getCountyList() == null ? new ArrayList<RegionBean>() : region.getCountyList();
    }

    private static boolean eq(RegionBean a, RegionBean b) {
        return a.getCode() != null && a.getCode().equals(b.getCode());
    }

    public static void showConfirm(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        showConfirmDialog(context, title, message, onOk);
    }

    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onOk) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", onOk).setNegativeButton("取消", null).show();
    }

    /** listeners[0] 是"确定", 有第二个时是"取消" */
    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener[] listeners) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", listeners.length > 0 ? listeners[0] : null)
                .setNegativeButton("取消", listeners.length > 1 ? listeners[1] : null).show();
    }

    /** 按钮的操作返回 true 时关闭对话框; 为 null 的操作直接关闭 */
    public static void showConfirmDialog(Context context, String title, CharSequence message, String okText, String cancelText,
                                         ResultAction onCancel, ResultAction onOk) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, null).setNegativeButton(cancelText, null).show();
        bind(dialog, DialogInterface.BUTTON_POSITIVE, onOk == null ? null : onOk::perform);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, onCancel == null ? null : onCancel::perform);
    }

    /** 两个按钮的提示框, 左边 leftText, 右边 rightText; 操作返回 true 时关闭 */
    public static void showDialog(Context context, String title, String message, String leftText, String rightText,
                                  int rightBackground, ButtonAction onLeft, ButtonAction onRight) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(leftText, null).setPositiveButton(rightText, null).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(rightBackground);
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, onLeft == null ? null : onLeft::handleClick);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, onRight == null ? null : onRight::handleClick);
    }

    private interface Action {
        Boolean run();
    }

    private static void bind(final AlertDialog dialog, int which, final Action action) {
        dialog.getButton(which).setOnClickListener(v -> {
            if (action == null) {
                dialog.dismiss();
            } else {
                Boolean close = action.run();
                if (Boolean.TRUE.equals(close)) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void showChoiceDialog(Context context, String title, CharSequence[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
    }

    /** 取字典的选项，选一项后回调选中的 DictBean */
    public static void showDictPicker(final Context context, DictType type, final OnEventListener listener) {
        RetrofitClient.create(ApiService.class).getDictList(type.name()).enqueue(new MsgCallback<AppListBean<DictBean>>(context) {
            @Override
            public void onSuccess(AppListBean<DictBean> bean) {
                final List<DictBean> items = bean.getData() == null ? new ArrayList<DictBean>() : bean.getData();
                CharSequence[] names = new CharSequence[items.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = items.get(i).getName();
                }
                showChoiceDialog(context, null, names, (dialog, which) -> listener.onEvent(items.get(which)));
            }
        });
    }

    /** 附件列表：每个文件一行（文件名），点击下载查看 */
    public static void addAttachmentViews(LinearLayout layout, List<String> files) {
        layout.removeAllViews();
        for (final String url : files) {
            final String name = url.substring(url.lastIndexOf('/') + 1);
            TextView item = new TextView(layout.getContext());
            item.setText(name);
            item.setPadding(0, 16, 0, 16);
            item.setOnClickListener(v -> DownLoadAttachmentActivity.start(v.getContext(), url, name));
            layout.addView(item);
        }
    }

    public static void showAttachments(LinearLayout layout, List<String> files) {
        addAttachmentViews(layout, files);
    }

    public static void showListDialog(Activity activity, String title, String[] items, DialogInterface.OnClickListener listener) {
        showChoiceDialog(activity, title, items, listener);
    }

    /**
     * 日期选择条: 文字显示选中的月(field 为 Calendar.MONTH)或日(Calendar.DAY_OF_MONTH), 左右箭头按 field 前后翻,
     * 点文字弹出日期选择。每次选中都回调 listener, 创建时以今天回调一次; 回调的月份为 1~12。
     */
    public static class DateSelector {

        private final int field;
        private final SelectTimeLayout layout;
        private final DatePickerDialog.OnDateSetListener listener;
        private final Calendar selected = Calendar.getInstance();

        public DateSelector(int field, SelectTimeLayout layout, DatePickerDialog.OnDateSetListener listener) {
            this.field = field;
            this.layout = layout;
            this.listener = listener;
            layout.setOnLastClock(v -> step(-1));
            layout.setOnNextClock(v -> step(1));
            layout.setOnTimeClock(v -> new DatePickerDialog(v.getContext(), (picker, y, m, d) -> select(y, m, d),
                    selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH)).show());
            select(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        }

        private void step(int amount) {
            selected.add(field, amount);
            select(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        }

        private void select(int year, int month, int day) {
            selected.set(year, month, day);
            String pattern = field == Calendar.DAY_OF_MONTH ? "yyyy年MM月dd日" : "yyyy年MM月";
            layout.setTimeContent(new SimpleDateFormat(pattern, Locale.CHINA).format(selected.getTime()));
            listener.onDateSet(null, year, month + 1, day);
        }

        public Date getSelectedDate() {
            return selected.getTime();
        }
    }
}
