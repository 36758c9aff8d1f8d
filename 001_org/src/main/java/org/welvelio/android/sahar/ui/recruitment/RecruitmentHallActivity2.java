/*
 * Shows a two-page recruitment screen, a tab strip over a view pager that cannot be swiped, where
 * each page is a RecruitmentFragment built with type 1 or 2. The tab strip is looked up from the
 * toolbar views in initToolbar, and initView then uses it, so initToolbar must have run before
 * initView. initView fills the fragment list, creates the tabs, attaches the pager adapter and
 * then sets the tab titles. The selected tab shows its title through a white custom text view,
 * which is removed again when the tab loses selection. A search menu item opens the recruitment
 * search screen.
 */
package org.welvelio.android.sahar.ui.recruitment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cc.velledex.android.basicuse.activity.ActionBarActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;

/**
 * 招聘大厅
 */
public class RecruitmentHallActivity2 extends ActionBarActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RecruitmentHallActivity2.class));
    }

    /**
     * Not set by the view binder; it is found in initToolbar and stays null until then.
     */
    TabLayout tabLayout;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ViewPager)
    ScrollableViewPager mViewPager;

    /**
     * Cleared before it is filled in initView, so running initView again does not add duplicate
     * pages.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initToolbar(Toolbar toolbar, View contentView) {
        super.initToolbar(toolbar, contentView);
        tabLayout = (TabLayout) findView(R.id.tabLayout);
        setTitle(getTitle());
    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.tool_bar_title2;
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruitmen_hall2;
    }

    @Override
    protected void initView() {
        setToolbarElevation(0);
        fragments.clear();
        fragments.add(RecruitmentFragment.newInstance(1));
        fragments.add(RecruitmentFragment.newInstance(2));
        String[] mTitles = new String[]{
                "发现",
                "最新"
        };

        // Creates one untitled tab per title; the titles themselves are set only after the adapter
        // is attached.
        for (String mTitle : mTitles) {
            tabLayout.addTab(tabLayout.newTab());
        }

        tabLayout.setupWithViewPager(mViewPager, false);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only when a tab is tapped.
        mViewPager.setScrollable(false);

        // getTabAt returns null when fewer tabs exist than titles, and setText would then throw,
        // so the tab count must stay equal to the title count.
        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setText(mTitles[i]);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                configureTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Dropping the custom view brings the tab back to the strip's default text style.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The listener is added after the first tab is already selected, so that tab is styled
        // here by hand.
        configureTab(tabLayout.getTabAt(0));
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        menu.findItem(R.id.menu_search).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item is consumed here; any other item goes to the base activity.
        if (id == R.id.menu_search){
            RecruitmentListSearchActivity.start(getContext());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the selected tab's title as a white custom view.
     */
    private void configureTab(TabLayout.Tab tab) {
        TextView view = new TextView(this);
        // applyDimension with the pixel unit returns 18 unchanged on every screen density, so the
        // text always ends up at 18 sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        view.setTextColor(getResources().getColor(R.color.white));
        view.setText(tab.getText());

        tab.setCustomView(view);
    }
}
