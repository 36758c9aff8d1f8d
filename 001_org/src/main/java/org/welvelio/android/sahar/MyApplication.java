package org.welvelio.android.sahar;

import android.content.Context;

import org.welvelio.android.sahar.bean.greendao.DaoMaster;
import org.welvelio.android.sahar.bean.greendao.DaoSession;

import cc.velledex.android.basicuse.common.StackApplication;

/**
 * 工人端的Application: 全局Context、页面栈和本地数据库。
 * 清单里的Application是它的子类, 所以这里的静态方法拿到的是同一个对象。
 */
public class MyApplication extends StackApplication {

    private static MyApplication instance;
    private static DaoSession daoSession;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(instance, "sahar.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 电信 SDK 的上下文（工作台拍照打卡用它取文件地址）
        cn.com.chinatelecom.account.api.CtAuth.init(this);
    }

    /** 关闭所有页面, 退出应用 */
    public void exitApp() {
        finishAllActivities();
    }
}
