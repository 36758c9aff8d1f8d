package org.welvelio.android.sahar.common;

import android.os.Environment;

import org.welvelio.android.sahar.bean.salary.WorkerProjectListBean;
import org.welvelio.android.sahar.bean.user.RegisterBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 当前角色(登录后选定, 存在 UserPrefs 里)和它能用的功能。
 * 角色: 1 工人, 2 劳务(Labourer), 3 项目管理员; 99 或 0 表示还没有角色。
 */
public class RoleChecker {

    public static final int ROLE_WORKER = 1;
    public static final int ROLE_LABOURER = 2;
    public static final int ROLE_MANAGER = 3;
    public static final int ROLE_NONE = 99;

    /** 安装包下载目录 */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + File.separator + "sahar" + File.separator + "download";
    public static String downloadDir = DOWNLOAD_PATH;

    /** 工人所在的项目, 工作台取到后放在这里 */
    public static final List<WorkerProjectListBean> projectList = new ArrayList<>();

    private static final List<String> WORKER = Arrays.asList("MyPayroll", "MyPerformance", "ViewProject", "ViewTask",
            "TaskReceive", "TaskFinish", "JobApply", "Interview");
    private static final List<String> LABOURER = Arrays.asList("ViewProject", "ViewTask", "SubProjReceive", "Interview",
            "Enlist", "EnlistedPersonnel", "Personnel", "AddPersonnel");
    private static final List<String> MANAGER = Arrays.asList("MyPayroll", "MyPerformance", "ViewProject", "ViewTask",
            "SubProjReceive", "Interview", "Enlist", "EnlistedPersonnel", "Personnel", "AddPersonnel",
            "TaskReceive", "TaskFinish", "TaskFinishApprove", "JobApply", "ConfirmTransfer");

    public static int getRole() {
        return UserPrefs.getCurrentRole();
    }

    private static List<String> permissions(int role) {
        switch (role) {
            case ROLE_WORKER:
                return WORKER;
            case ROLE_LABOURER:
                return LABOURER;
            case ROLE_MANAGER:
                return MANAGER;
            default:
                return Collections.emptyList();
        }
    }

    public static boolean hasPermission(String permission) {
        return permissions(getRole()).contains(permission);
    }

    public static boolean lacksPermission(String permission) {
        return !hasPermission(permission);
    }

    public static boolean isDenied(String permission) {
        return !hasPermission(permission);
    }

    /** 没有角色时不能进入公司相关的页面 */
    public static boolean isDenied(int role) {
        return permissions(role).isEmpty();
    }

    public static boolean isRestricted(String permission) {
        return isDenied(permission);
    }

    public static boolean isRestricted(int role) {
        return isDenied(role);
    }

    public static boolean canAccess(String permission) {
        return hasPermission(permission);
    }

    /** 为 true 时不能进入 */
    public static boolean check(String permission) {
        return isDenied(permission);
    }

    public static boolean hasRole(String name) {
        switch (getRole()) {
            case ROLE_WORKER:
                return "Worker".equals(name);
            case ROLE_LABOURER:
                return "Labourer".equals(name);
            case ROLE_MANAGER:
                return "Manager".equals(name);
            default:
                return false;
        }
    }

    public static boolean isManager() {
        return getRole() == ROLE_MANAGER;
    }

    public static boolean canViewStatistics() {
        return isManager();
    }

    /** 注册时的资料: 登录用户的 uid */
    public static RegisterBean getRegisterBean() {
        RegisterBean bean = new RegisterBean();
        bean.setUid(UserPrefs.getUid());
        return bean;
    }
}
