/*
 * Hosts one contacts page, chosen from its arguments, in a pager whose tab strip sits in the
 * toolbar. newInstance stores six values in the fragment's arguments, and initView reads them
 * back. When status is 0, initView builds a NewContactsTopFragment from all six values; otherwise
 * it builds a NewContactsFragment from status and id alone. onCreateActionBar must already have
 * added the tab strip, because initView links it to the pager without a null check. The add item
 * opens AddFriendsActivity, and the login item only shows a toast.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.UseToolbarActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cc.velledex.android.basicuse.utils.ViewIdUtils;
import cc.velledex.android.basicuse.fargment.ActionBarFragment;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.message.activity.AddFriendsActivity;
import org.welvelio.android.sahar.ui.message.fragment.NewContactsFragment;
import org.welvelio.android.sahar.ui.message.fragment.NewContactsTopFragment;

public class NewMessageFragment extends ActionBarFragment {
    /**
     * Bundle keys used both by newInstance to write and by initView to read, so the two sides stay
     * matched through these constants.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_ID = "id";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_PROJECT = "project";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_KIND = "kind";
    /**
     * The fragment must be created through this factory, because initView reads getArguments()
     * without a null check. For example, status 0 with id 5 leads initView into the
     * NewContactsTopFragment branch with all six values.
     */
    public static NewMessageFragment newInstance(int status, long id, String company,String project,int number,int kind) {
        NewMessageFragment fragment = new NewMessageFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        args.putLong(KEY_ID, id);
        args.putString(KEY_COMPANY, company);
        args.putString(KEY_PROJECT, project);
        args.putInt(KEY_NUMBER,number);
        args.putInt(KEY_KIND,kind);
        fragment.setArguments(args);
        return fragment;
    }
    TabLayout tabLayout;
    ScrollableViewPager viewPager;
    FragmentAdapter adapter;
    List<Fragment> fragments = new ArrayList<>();
    private int status;
    private long id;
    private String company;
    private String project;
    private int number;
    private int kind;
    @Override
    protected void onCreateActionBar(LayoutInflater inflater, UseToolbarActionBar actionBar) {
        // Inflated with attachToRoot false and then added by hand, so inflate returns the
        // TabLayout itself, which the cast needs, rather than the toolbar.
        tabLayout = (TabLayout) inflater.inflate(R.layout.tool_bar_newtab_layout, getToolbar(), false);
        getToolbar().addView(tabLayout);
    }

    @Override
    protected int getContentLayoutId() {
        // Returns 0 because createContentView builds the pager in code.
        return 0;
    }

    @Override
    protected View createContentView() {
        viewPager = new ScrollableViewPager(getHostActivity());
        // Code-built views have no id; a generated one lets the pager host child fragments.
        viewPager.setId(ViewIdUtils.generateViewId());
        return viewPager;
    }

    @Override
    protected void initView(View view) {
        // Keys that are absent fall back to Bundle defaults: 0 for the ints and the long, null for
        // the strings. A missing status therefore selects the top-contacts page.
        Bundle arguments = getArguments();
        status = arguments.getInt(KEY_STATUS);
        id = arguments.getLong(KEY_ID);
        company = arguments.getString(KEY_COMPANY);
        project = arguments.getString(KEY_PROJECT);
        number = arguments.getInt(KEY_NUMBER);
        kind = arguments.getInt(KEY_KIND);
        // Cleared first so that a rebuilt view holds exactly one page.
        fragments.clear();
        // Only status 0 passes company, project, number and kind on; other statuses pass just
        // status and id.
        if (status == 0){
            fragments.add(NewContactsTopFragment.newInstance(status,id,company,project,number,kind));
        }else {
            fragments.add(NewContactsFragment.newInstance(status,id));
        }

        adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        // One page and one title; the single empty string gives its tab no text.
        adapter.setTitles(new String[]{""});
        viewPager.setAdapter(adapter);
        // Every callback of this listener is empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Relies on tabLayout from onCreateActionBar; setupWithViewPager creates the tabs from the
        // pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * All setup and argument reading happen in initView, so nothing is left to load here.
     */
    @Override
    protected void initData(View view) {

    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {
        // Adds nothing of its own and defers to the base class.
        return super.onCreateActionBarMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The add item is consumed after opening AddFriendsActivity.
        if (itemId == R.id.menu_add){
            AddFriendsActivity.start(getHostActivity());
            return true;
        }else if (itemId == R.id.login){
            showToast("非Debug版本");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
