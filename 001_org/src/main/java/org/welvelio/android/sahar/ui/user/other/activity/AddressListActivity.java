package org.welvelio.android.sahar.ui.user.other.activity;

import android.app.Activity;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.ui.salary.fragment.AddressListFragment;

/**
 * 收货地址列表（AddressListFragment）。status 为 1 时点一行把地址返回给上一页（结果码 10，extra "address"）。
 */
public class AddressListActivity extends TitleActivity {

    public static final int REQUEST_ADDRESS = 10;

    public static void start(Activity activity, int status) {
        Intent starter = new Intent(activity, AddressListActivity.class);
        starter.putExtra("status", status);
        activity.startActivityForResult(starter, REQUEST_ADDRESS);
    }

    @Override
    protected void initView() {
        setTitle("收货地址");
        setContentFragment(AddressListFragment.newInstance(getIntExtra("status", 0)));
    }
}
