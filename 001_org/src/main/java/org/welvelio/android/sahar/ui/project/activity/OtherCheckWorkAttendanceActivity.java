/*
 * Shows another user's check-work attendance for a given date by hosting
 * CheckWorkAttendanceFragment with that user id and date. Managers also get a history menu item
 * that opens ClockInHistoryActivity for the same user. The menu therefore relies on
 * createContentView having stored userId.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cc.velledex.android.basicuse.activity.TitleActivity;

import java.util.Date;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.ui.project.fragment.CheckWorkAttendanceFragment;
import org.welvelio.android.sahar.ui.salary.activity.ClockInHistoryActivity;

@Deprecated
public class OtherCheckWorkAttendanceActivity extends TitleActivity {

    public static void start(Context context, Long uid, Date date) {
        // A null user id means there is no one to show, so nothing is launched.
        if (uid == null) return;
        Intent intent = new Intent(context, OtherCheckWorkAttendanceActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
        // Reserves room in the extended bar, sized by the select-time dimension.
        setExtendBarHeight(R.dimen.app_extend_bar_height_select_time);
    }

    private long userId;

    @Override
    protected View createContentView() {
        // Falls back to -1 when the extra is absent.
        userId = getLongExtra("uid", -1l);
        Date date = (Date) getSerializableExtra("date");
        setContentFragment(CheckWorkAttendanceFragment.newInstance(userId, date, 572576659147843L));
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Non-managers get no history item, but the method returns true either way.
        if (RoleChecker.isManager()) {
            getMenuInflater().inflate(R.menu.menu_history, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_history) {
            // Uses the user id stored in createContentView.
            ClockInHistoryActivity.start(getContext(), userId);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {

    }
}
