package org.welvelio.android.sahar.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import org.welvelio.android.sahar.ui.user.userinfo.activity.FirstLoginActivity;
import org.welvelio.android.sahar.widget.SelectTimeLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cc.velledex.android.basicuse.common.ResultAction;
import cc.velledex.android.basicuse.core.ButtonAction;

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
    public static void showConfirmDialog(Context context, String title, String message, String okText, String cancelText,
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

    public static void showChoiceDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setItems(items, listener).show();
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
