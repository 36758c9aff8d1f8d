package org.welvelio.android.sahar.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 在同一个容器里切换Fragment：隐藏旧的（按tag找），显示新的（第一次时添加）
 */
public class FragmentSwitchUtil {

    public static void switchFragment(int containerId, FragmentManager manager, String oldTag, Fragment target, String targetTag) {
        if (target == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment old = TextUtils.isEmpty(oldTag) ? null : manager.findFragmentByTag(oldTag);
        if (old != null && old != target) {
            transaction.hide(old);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(containerId, target, targetTag);
        }
        transaction.commitAllowingStateLoss();
    }
}
