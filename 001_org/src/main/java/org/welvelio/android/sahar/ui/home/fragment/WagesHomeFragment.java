package org.welvelio.android.sahar.ui.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cc.velledex.android.basicuse.fargment.BaseFragment;

import org.welvelio.android.sahar.ui.adapter.WagesHomeAdapter;

/**
 * 工资管理员的首页页签 (WagesIndexActivity)：每行三个图标入口 (WagesHomeAdapter)。
 */
public class WagesHomeFragment extends BaseFragment {

    @Override
    protected View createContentView() {
        RecyclerView grid = new RecyclerView(getHostContext());
        grid.setLayoutManager(new GridLayoutManager(getHostContext(), 3));
        grid.setAdapter(new WagesHomeAdapter(getHostContext(), new ArrayList<>()));
        return grid;
    }
}
