/*
 * Feeds a fragment pager from a fragment list and a title array, and builds custom tab views that
 * show those titles. The title array sets the page count, and getItem, getPageTitle and
 * createTabView all index by the same position. The fragment list must therefore hold at least as
 * many entries as there are titles.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.welvelio.android.sahar.R;

public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;
    private Context context;

    public TabFragmentAdapter(List<Fragment> fragments, FragmentManager fm, String[] titles, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
            return titles[position];
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setTitles(List<String> titles) {
        // A null list is ignored and the old titles stay, whereas the array overload stores null
        // as given.
        if (titles != null) {
            this.titles = titles.toArray(new String[titles.size()]);
        }
    }

    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView title = view.findViewById(R.id.tab_item_time);
        title.setText(titles[position]);
        return view;
    }
}
