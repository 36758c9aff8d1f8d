/*
 * Title-bar fragment that shows the activity_main layout and adds the test_menu_one_drawer items
 * to its action-bar menu. Menu selection and home clicks are passed straight to TitleFragment, and
 * the view and data hooks do nothing.
 */
package org.welvelio.android.sahar.test.fragment;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cc.velledex.android.basicuse.fargment.TitleFragment;

import org.welvelio.android.sahar.R;

public class TestFragment extends TitleFragment {


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {

        // The menu resource is inflated into the passed menu before the superclass handles it, and
        // the superclass result is what the method returns.
        getActionBarMenuInflater().inflate(R.menu.test_menu_one_drawer, menu);

        return super.onCreateActionBarMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onHomeClicked() {
        super.onHomeClicked();
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initData(View parent) {

    }
}
