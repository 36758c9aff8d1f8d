/*
 * Feeds fragments to a pager and builds a custom tab view for each page. The page count comes from
 * tabBeans, while the pages come from fragments, so fragments needs at least as many entries as
 * tabBeans. getTabView inflates a fresh view on each call and fills it from the bean at the same
 * position: name, state tip, responsible person, and a progress bar with current and total labels.
 */
package org.welvelio.android.sahar.ui.contract.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.MyEduTabBean;

public class MyEduTabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private Context context;

    /**
     * The constructor's argument always replaces this initial empty list.
     */
    private List<MyEduTabBean> tabBeans = new ArrayList<>();

    public MyEduTabFragmentAdapter(List<Fragment> fragments,
                                   FragmentManager fm, List<MyEduTabBean> tabBeans, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.tabBeans = tabBeans;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabBeans.size();
    }

    public View getTabView(int position) {
        // Inflating with a null root returns a view that is not yet attached to any parent, for
        // the caller to place.
        View v = LayoutInflater.from(context).inflate(R.layout.my_edu_tab_item, null);
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        TextView tv_status = (TextView) v.findViewById(R.id.tv_status);
        TextView tv_person = (TextView) v.findViewById(R.id.tv_person);
        ProgressBar pb_progress = (ProgressBar) v.findViewById(R.id.pb_progress);
        TextView pb_number = (TextView) v.findViewById(R.id.company_progress_cur);
        TextView pb_sum = (TextView) v.findViewById(R.id.company_progress_all);
        LinearLayout tab_lin = (LinearLayout) v.findViewById(R.id.tab_lin);

        tv_name.setText(tabBeans.get(position).getType_name());

        tv_status.setText(tabBeans.get(position).getState_tip());

        tv_person.setText(tabBeans.get(position).getResponsible_person());

        // Both values go through intValue(), so the current and total values must be non-null.
        pb_progress.setProgress(tabBeans.get(position).getCurrent_val().intValue());
        pb_progress.setMax(tabBeans.get(position).getAll_val().intValue());

        String unit;
        // Task flag 1 uses h and any other value uses 个. With current 12, total 40 and flag 1, the
        // labels read 12h and /40h.
        if (tabBeans.get(position).getTask_flag() == 1) {
            unit = "h";
        } else {
            unit = "个";
        }

        pb_number.setText(tabBeans.get(position).getCurrent_val().intValue() + unit);
        pb_sum.setText("/" + tabBeans.get(position).getAll_val().intValue() + unit);
        return v;
    }


}
