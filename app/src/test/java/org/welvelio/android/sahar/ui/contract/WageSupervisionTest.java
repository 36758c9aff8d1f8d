package org.welvelio.android.sahar.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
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
import org.welvelio.android.sahar.ui.recruitment.WagesPersonListSearchActivity;

/** Wage supervision of a project: the basic information tab, the real-name tab and the worker search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WageSupervisionTest {

    @Test
    public void aProjectsTabsShowItsRecordsAndWorkersAreFoundByName() throws Exception {
        signIn(3);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WagesProjectDetailListActivity.start(host, 7L, 9001L, "温州建工集团", "滨江商务区一期", "鹿城区", 0);
        WagesProjectDetailListActivity project = Robolectric.buildActivity(WagesProjectDetailListActivity.class, nextStarted()).setup().get();
        RecyclerView info = project.findViewById(R.id.baseRecyclerView);
        waitFor(() -> info.findViewHolderForAdapterPosition(0) != null
                && "滨江商务区一期".equals(((TextView) info.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.coco_right)).getText().toString()));

        ((ViewPager) project.findViewById(R.id.ViewPager)).setCurrentItem(7);
        RecyclerView[] workers = new RecyclerView[1];
        waitFor(() -> (workers[0] = realName(project)) != null && workers[0].getAdapter().getItemCount() == 3);

        WagesPersonListSearchActivity.start(project, 0, 7L);
        WagesPersonListSearchActivity search = Robolectric.buildActivity(WagesPersonListSearchActivity.class, nextStarted()).setup().get();
        EditText query = findEdit(search.findViewById(R.id.activity_title_content_layout));
        query.setText("王");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = findList(search.findViewById(R.id.activity_title_content_layout));
        waitFor(() -> found.findViewHolderForAdapterPosition(0) != null
                && found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_salar_name) != null);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("王芳", ((TextView) found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_salar_name)).getText().toString());
    }

    private static RecyclerView realName(WagesProjectDetailListActivity project) {
        for (Fragment f : project.getSupportFragmentManager().getFragments()) {
            if (f instanceof WagesProjectShiMingFragment && f.getView() != null) return (RecyclerView) f.getView();
        }
        return null;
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
