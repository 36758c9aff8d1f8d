/*
 * Fragment that shows the activity_main layout through the base class's layout hook; its view and
 * data hooks are left empty, so it sets up nothing else.
 */
package org.welvelio.android.sahar.test.fragment;

import android.view.View;

import cc.velledex.android.basicuse.fargment.BaseFragment;

import org.welvelio.android.sahar.R;

public class Test2Fragment extends BaseFragment {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(View v) {

    }

    @Override
    protected void initData(View parent) {

    }
}
