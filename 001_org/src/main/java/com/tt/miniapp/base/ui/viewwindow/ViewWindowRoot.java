package com.tt.miniapp.base.ui.viewwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewWindow 的容器：在 Activity 的一个布局里按栈管理 ViewWindow，栈顶的处于 started 状态。
 * 子类须直接继承 {@link Typed} 并写明所接收的 ViewWindow 类型（ViewWindow.attachToRoot 会检查）。
 */
public abstract class ViewWindowRoot {
    /** Activity 生命周期状态：与 ViewWindow.isResumed 的 3 对应 */
    public static final int STATE_CREATED = 1;
    public static final int STATE_RESUMED = 3;

    private final Activity activity;
    private final ViewGroup container;
    private final List<ViewWindow> stack = new ArrayList<>();
    private int activityLifecycleState = STATE_CREATED;

    protected ViewWindowRoot(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getActivityLifecycleState() {
        return activityLifecycleState;
    }

    /** 由宿主 Activity 在生命周期变化时告知 */
    public void setActivityLifecycleState(int state) {
        activityLifecycleState = state;
    }

    public ViewWindow getTopView() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** 压入新的 ViewWindow：原栈顶停止，新窗口挂到容器上并开始 */
    public void showViewWindow(ViewWindow window, Bundle params) {
        ViewWindow top = getTopView();
        if (top != null) {
            top.stop(0);
        }
        window.setParams(params);
        stack.add(window);
        container.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        window.attachToRoot(this);
        window.start(0);
    }

    /** 移除指定的 ViewWindow（不一定是栈顶）；移除栈顶后新的栈顶开始 */
    public void closeWindow(ViewWindow window) {
        boolean wasTop = window == getTopView();
        if (!stack.remove(window)) {
            return;
        }
        window.stop(0);
        container.removeView(window);
        window.onExit();
        window.onDestroy();
        ViewWindow top = getTopView();
        if (wasTop && top != null) {
            top.start(0);
        }
    }

    /** 以退出动画弹出窗口；没有动画资源的平台直接移除 */
    public void popWindow(ViewWindow window, int exitAnimation, Bundle params) {
        closeWindow(window);
    }

    /** 拖动开始与取消：窗口自己跟手移动，容器无须处理 */
    public void onViewWindowDragStart(ViewWindow window) {
    }

    public void onViewWindowDragCancel(ViewWindow window) {
    }

    /** 带窗口类型参数的容器，具体容器直接继承它 */
    public abstract static class Typed<T extends ViewWindow> extends ViewWindowRoot {
        protected Typed(Activity activity, ViewGroup container) {
            super(activity, container);
        }
    }
}
