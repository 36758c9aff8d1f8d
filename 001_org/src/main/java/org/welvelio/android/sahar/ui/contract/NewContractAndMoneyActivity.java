/*
 * Hosts two switchable pages, wages and contracts, under a toolbar whose title and subtitle labels
 * act as tabs. initToolbar finds both labels, sets their texts and makes the activity their click
 * listener. initContent then adds the wages list into the frame, so it needs titleView to be set
 * already. Each click restyles the labels so the chosen one is larger and fully white, and
 * replaces the frame's content with a new fragment.
 */
package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.velledex.android.basicuse.activity.ActionBarActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.project.fragment.NewContractFragment;
import org.welvelio.android.sahar.ui.salary.activity.NewWorkListFragment;

public class NewContractAndMoneyActivity extends ActionBarActivity implements View.OnClickListener {
    protected TextView titleView;
    protected TextView subtitleView;
    private FrameLayout tabFrame;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewContractAndMoneyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar(Toolbar toolbar, View container) {
        super.initToolbar(toolbar, container);
        titleView = (TextView) findView(R.id.activity_action_bar_title);
        subtitleView = (TextView) findView(R.id.activity_action_bar_subtitle);
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
        titleView.setText("工资");
        subtitleView.setText("合同");
        // Zero elevation removes the toolbar shadow.
        setToolbarElevation(0x00000000);
    }

    @Override
    protected void bindViews() {
        tabFrame = (FrameLayout) findViewById(R.id.Frame_Tab);
    }

    @Override
    protected void initContent() {
        NewWorkListFragment newWorkListFragment = NewWorkListFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add is used only for the first page. Later switches use replace, so the frame holds a
        // single fragment at a time.
        transaction.add(R.id.Frame_Tab, newWorkListFragment, "a");
        transaction.commit();
        // The selected label is opaque white at 18sp, and the other is partly transparent white at
        // 15sp, matching the title-click branch below.
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setTextSize(18);
        subtitleView.setTextColor(Color.parseColor("#ccffffff"));
        subtitleView.setTextSize(15);

    }

    @Override
    protected int getToolbarLayoutId() {
        return R.layout.double_tool_bar_title;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_new_contract_money;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_action_bar_title:
                titleView.setTextColor(Color.parseColor("#ffffff"));
                titleView.setTextSize(18);
                subtitleView.setTextColor(Color.parseColor("#ccffffff"));
                subtitleView.setTextSize(15);
                NewWorkListFragment newWorkListFragment = NewWorkListFragment.newInstance();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A fresh fragment is created on every click, even when the wages page is already
                // shown, so the previous instance and its state are dropped.
                transaction.replace(R.id.Frame_Tab, newWorkListFragment, "a");
                transaction.commit();
                break;
            case R.id.activity_action_bar_subtitle:
                titleView.setTextColor(Color.parseColor("#ccffffff"));
                titleView.setTextSize(15);
                subtitleView.setTextColor(Color.parseColor("#ffffff"));
                subtitleView.setTextSize(18);
                FragmentTransaction transactionCon = getSupportFragmentManager().beginTransaction();
                NewContractFragment contractFragment = NewContractFragment.newInstance(true, 2);
                // Tag b identifies the contract page in the fragment manager, as tag a does the
                // wages page.
                transactionCon.replace(R.id.Frame_Tab, contractFragment, "b");
                transactionCon.commit();
                break;

        }
    }
}
