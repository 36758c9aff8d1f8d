package cc.velledex.android.basicuse.fargment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * ViewPager的Fragment适配器，可以设置标签页的标题。
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private List<?> titles;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /** 标题，列表项用 toString() 显示 */
    public void setTitles(List<?> titles) {
        this.titles = titles;
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null || position >= titles.size() ? null : String.valueOf(titles.get(position));
    }
}
