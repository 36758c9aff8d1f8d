package org.welvelio.android.sahar.ui.salary.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cc.velledex.android.basicuse.fargment.FragmentAdapter;

import java.util.List;

/**
 * 带标题的Fragment适配器。每次重建页面（如换年份）都是新的Fragment，
 * 所以用Fragment本身区分页面，不复用上一次同位置的Fragment。
 */
public class BaseFragmentAdapter extends FragmentAdapter {
    private final List<? extends Fragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.fragments = fragments;
        setTitles(titles);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }
}
