package org.welvelio.android.sahar.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.clickRow;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.ui.personManagement.PersonManagementActivity;
import org.welvelio.android.sahar.ui.recruitment.WagesPersonListSearchActivity;

import java.time.LocalDate;

import cc.velledex.android.module.recyclerview.RecyclerLayout;
import stubs.sahar.SaharAccounts;
import stubs.sahar.SaharApiServer;
import stubs.sahar.SaharPayroll;

/** Wage supervision: a project picked from the manager's projects shows its own records and the workers paid on it, found by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WageSupervisionTest {

    @Test
    public void thePickedProjectsTabsShowItsOwnWorkers() throws Exception {
        signIn(3);
        paid(0); // a worker of the other project, whom the search must not find
        String onSecond = paid(1);
        WagesProjectListActivity projects = Robolectric.buildActivity(WagesProjectListActivity.class).setup().get();
        RecyclerLayout<?> list = projects.findViewById(R.id.RecyclerLayout);
        waitFor(() -> list.getListData().size() == 2);
        clickRow(list.getRecyclerView(), 1);
        WagesProjectDetailListActivity project = Robolectric.buildActivity(WagesProjectDetailListActivity.class, nextStarted()).setup().get();
        RecyclerView info = project.findViewById(R.id.baseRecyclerView);
        waitFor(() -> info.findViewHolderForAdapterPosition(0) != null
                && "城西综合体".equals(((TextView) info.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coco_right)).getText().toString()));

        ((ViewPager) project.findViewById(R.id.ViewPager)).setCurrentItem(7);
        RecyclerView[] workers = new RecyclerView[1];
        waitFor(() -> (workers[0] = realName(project)) != null && workers[0].getAdapter().getItemCount() > 0);
        shadowOf(project).clickMenuItem(R.id.menu_search);
        WagesPersonListSearchActivity search = Robolectric.buildActivity(WagesPersonListSearchActivity.class, nextStarted()).setup().get();
        EditText query = findEdit(search.findViewById(R.id.activity_title_content_layout));
        query.setText("甲");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = findList(search.findViewById(R.id.activity_title_content_layout));
        waitFor(() -> found.findViewHolderForAdapterPosition(0) != null
                && found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_salar_name) != null);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals(onSecond, firstName(found));

        // 人员管理 shows the picked (current) project's workers
        PersonManagementActivity people = Robolectric.buildActivity(PersonManagementActivity.class).setup().get();
        RecyclerView roster = findList(people.findViewById(R.id.activity_title_content_layout));
        waitFor(() -> roster.findViewHolderForAdapterPosition(0) != null
                && roster.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_salar_name) != null);
        assertEquals(workers[0].getAdapter().getItemCount(), roster.getAdapter().getItemCount());
        assertEquals(firstName(workers[0]), firstName(roster));
    }

    /** A new worker paid last month on one of the payroll's projects (by index) only; the worker's name. */
    private static String paid(int project) {
        SaharAccounts.Account a = SaharApiServer.get().accounts.add("136" + (10000000 + System.nanoTime() % 90000000), "123456");
        a.realName = "甲" + a.uid;
        LocalDate month = LocalDate.now().withDayOfMonth(1).minusMonths(1);
        SaharPayroll.get().issue(a.uid, project, month.getYear(), month.getMonthValue(), 2);
        return a.realName;
    }

    private static RecyclerView realName(WagesProjectDetailListActivity project) {
        for (Fragment f : project.getSupportFragmentManager().getFragments()) {
            if (f instanceof WagesProjectShiMingFragment && f.getView() != null) return (RecyclerView) f.getView();
        }
        return null;
    }

    /** The name on a worker list's first row. */
    private static String firstName(RecyclerView list) {
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_salar_name)).getText().toString();
    }

    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private static RecyclerView findList(android.view.View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
