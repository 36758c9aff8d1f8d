/*
 * Shows a fixed layout with a styled title. Its only behaviour is on back, which opens one of two
 * index screens chosen by the session's user type and then finishes.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.SessionHelper;
import org.welvelio.android.sahar.ui.home.activity.NewIndexActivity;
import org.welvelio.android.sahar.ui.home.activity.WagesIndexActivity;

public class MeetingEndActivity extends TitleActivity implements View.OnClickListener {

    public static void start(Context context) {
        Intent starter = new Intent(context, MeetingEndActivity.class);
        // CLEAR_TOP together with SINGLE_TOP finishes any activities above an existing instance
        // and delivers the intent to that instance instead of creating another one.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        setTitleStyle(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A user type of "0" goes to NewIndexActivity; every other value goes to
        // WagesIndexActivity.
        if (SessionHelper.getUserType().equals("0")) {
            NewIndexActivity.launch(MeetingEndActivity.this, null);
        } else {
            WagesIndexActivity.start(MeetingEndActivity.this,null);
        }
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_meeting_end;
    }

    @Override
    public void onClick(View v) {

    }
}
