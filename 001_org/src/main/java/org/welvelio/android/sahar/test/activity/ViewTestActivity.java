/*
 * A bare test screen whose only behaviour is to show the layout named in getLayoutId; its setup
 * hooks are empty and launch starts it from any Context.
 */
package org.welvelio.android.sahar.test.activity;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;

public class ViewTestActivity extends TitleActivity{

    public static void launch(Context context){
        context.startActivity(new Intent(context,ViewTestActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // Uses a list-item layout as the whole screen, so that one row can be viewed alone.
        return R.layout.item_m_recruitment__seekers_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
