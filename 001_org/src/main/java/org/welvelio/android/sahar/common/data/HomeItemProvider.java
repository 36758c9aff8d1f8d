package org.welvelio.android.sahar.common.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.MessageBean;
import org.welvelio.android.sahar.bean.home.HomeItem;

/**
 * 首页和"更多"的功能入口（id 与各页面点击处理的 case 对应）。
 */
public class HomeItemProvider {

    private static final String[] NAMES = {"工资单", "考勤记录", "我的任务", "发布任务", "确认拨款", "通知公告",
            "安全设置", "投诉建议", "申请招工", "绩效统计", "招工大厅", "健康申报", "我的合同", "温州移动专区", "知识测试", "安全测试"};

    /** 首页的 12 个入口 */
    public static List<HomeItem> getHomeItems() {
        return items(12);
    }

    /** "更多"页的全部入口 */
    public static List<HomeItem> getMoreItems() {
        return items(NAMES.length);
    }

    private static List<HomeItem> items(int count) {
        List<HomeItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new HomeItem(i + 1, NAMES[i], R.drawable.icon_home_item));
        }
        return list;
    }

    /**
     * 按服务器的未读数设置红点（工资单、考勤、任务、拨款、公告），有变化时返回 true
     */
    public static boolean updateNewMsg(List<HomeItem> items, MessageBean message) {
        if (items == null || message == null) {
            return false;
        }
        List<Integer> unread = Arrays.asList(message.getPayroll(), message.getAttendance(), message.getTask(), 0,
                message.getAppropriation(), message.getBulletin());
        boolean changed = false;
        for (HomeItem item : items) {
            int index = item.getId() - 1;
            boolean newMsg = index < unread.size() && unread.get(index) > 0;
            if (item.isNewMsg() != newMsg) {
                item.setNewMsg(newMsg);
                changed = true;
            }
        }
        return changed;
    }
}
