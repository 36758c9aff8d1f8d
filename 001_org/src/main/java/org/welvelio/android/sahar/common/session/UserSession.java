package org.welvelio.android.sahar.common.session;

import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;

/**
 * 当前登录用户, 读写 UserPrefs 里的登录状态; 另外记着邀请码、当前项目、分享的内容和手势密码。
 */
public class UserSession {

    private static final String KEY_INVITE_CODE = "inviteCode";
    private static final String KEY_PROJECT_ID = "projectId";
    private static final String KEY_PROJECT_NAME = "projectName";
    private static final String KEY_PROJECT_ADDRESS = "projectAddress";
    private static final String KEY_SHARE_ID = "shareId";
    private static final String KEY_GESTURE_PASSWORD = "gesturePassword";
    private static final String KEY_GESTURE_ENABLED = "gestureEnabled";

    private static final UserSession INSTANCE = new UserSession();

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public static boolean isLoggedIn() {
        return UserPrefs.isLoggedIn();
    }

    public static String getToken() {
        return UserPrefs.getToken();
    }

    public static void setToken(String token) {
        UserPrefs.setToken(token);
    }

    /** 登录成功: 之后 isLoggedIn 为 true */
    public static void onLoginSuccess() {
        UserPrefs.onLoggedIn();
    }

    public static void setUser(UserBean user) {
        UserPrefs.setUser(user);
    }

    /** 保存修改后的用户资料; refresh 为 true 时下次重新从存储读取 */
    public static void saveUser(UserBean user, boolean refresh) {
        UserPrefs.setUser(user);
        if (refresh) {
            UserPrefs.refresh();
        }
    }

    public static void setUserType(int userType) {
        UserPrefs.setUserType(userType);
    }

    public static UserBean getUser() {
        UserBean user = UserPrefs.getUser();
        return user != null ? user : new UserBean();
    }

    public static UserBean getCurrentUser() {
        return getUser();
    }

    public static UserBean getUserInfo() {
        return getUser();
    }

    public static long getUserId() {
        return UserPrefs.getUid();
    }

    /** 用户类型: 1 为已实名的工人, 其他要先完善身份证 */
    public static int getRole() {
        return UserPrefs.getUserType();
    }

    public static String getUserKey() {
        long uid = getUserId();
        return uid == 0 ? "" : String.valueOf(uid);
    }

    /** 显示用的名字: 实名, 没有时用用户名 */
    public static String getUserName() {
        String name = UserPrefs.getRealName();
        return name.isEmpty() ? getUser().getUsername() : name;
    }

    public static long getGroupId() {
        return getUser().getGroup_id();
    }

    public static Long getCompanyId() {
        return getUser().getCid();
    }

    public static long getCardId() {
        return getUser().getCard_id();
    }

    public static int getRealNameState() {
        return getUser().getReal_name_state();
    }

    public static String getInviteCode() {
        return UserPrefs.getString(KEY_INVITE_CODE);
    }

    public static void setInviteCode(String code) {
        UserPrefs.putString(KEY_INVITE_CODE, code);
    }

    public static long getProjectId() {
        return UserPrefs.prefs().getLong(KEY_PROJECT_ID, 0);
    }

    public static void setProjectId(long projectId) {
        UserPrefs.prefs().edit().putLong(KEY_PROJECT_ID, projectId).apply();
    }

    public static String getProjectName() {
        return UserPrefs.getString(KEY_PROJECT_NAME);
    }

    public static void setProjectName(String name) {
        UserPrefs.putString(KEY_PROJECT_NAME, name);
    }

    public static void setProjectAddress(String address) {
        UserPrefs.putString(KEY_PROJECT_ADDRESS, address);
    }

    public static void setShareId(String id) {
        UserPrefs.putString(KEY_SHARE_ID, id);
    }

    public static String getGesturePassword() {
        return UserPrefs.getString(KEY_GESTURE_PASSWORD);
    }

    public static boolean isGesturePasswordEnabled() {
        return UserPrefs.prefs().getBoolean(KEY_GESTURE_ENABLED, false);
    }

}
