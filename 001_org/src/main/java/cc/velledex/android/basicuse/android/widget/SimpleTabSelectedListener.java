package cc.velledex.android.basicuse.android.widget;

import com.google.android.material.tabs.TabLayout;

/**
 * 标签选择监听，子类只覆盖需要的方法。
 */
public class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        onTabSelected(tab, tab.getPosition());
    }

    /** 选中第position个标签 */
    public void onTabSelected(TabLayout.Tab tab, int position) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
