package cc.velledex.android.basicuse.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.UseToolbarActionBar;

/**
 * 放在Fragment标题栏里的内容。创建时先调用{@link #inflateTitleView()}填充布局，再调用{@link #initView()}。
 */
public abstract class BaseActionView {
    private final LayoutInflater inflater;
    private final UseToolbarActionBar actionBar;

    public BaseActionView(LayoutInflater inflater, UseToolbarActionBar actionBar) {
        this.inflater = inflater;
        this.actionBar = actionBar;
        inflateTitleView();
        initView();
    }

    /** 把布局填充到{@link #getContainer()}里 */
    public void inflateTitleView() {
    }

    public void initView() {
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    /** 标题栏（Toolbar） */
    public ViewGroup getContainer() {
        return actionBar.getToolbar();
    }

    public UseToolbarActionBar getActionBar() {
        return actionBar;
    }

    public Context getContext() {
        return inflater.getContext();
    }
}
