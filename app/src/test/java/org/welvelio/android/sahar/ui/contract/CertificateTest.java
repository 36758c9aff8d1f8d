package org.welvelio.android.sahar.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.clickRow;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.text;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cc.velledex.android.module.recyclerview.RecyclerLayout;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import stubs.sahar.SaharWages;

/** Certificates: an exam row opens its own detail and the sign-up is kept; a passed exam's certificate opens from my certificates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CertificateTest {

    @Test
    public void signingUpForAnExamAndOpeningTheCertificate() throws Exception {
        long uid = signIn(1);
        WagesCertListActivity certs = Robolectric.buildActivity(WagesCertListActivity.class).setup().get();
        RecyclerView exams = certs.findViewById(R.id.recycle);
        waitFor(() -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 3);
        // the second row opens the second exam
        clickRow(exams, 1);
        Intent open = nextStarted();
        assertEquals(SaharWages.get().examId(1), open.getLongExtra("exam_id", 0));
        WagesTypDetailActivity exam = Robolectric.buildActivity(WagesTypDetailActivity.class, open).setup().get();
        waitFor(() -> "可报名".equals(text(exam, R.id.exam_detail_state)));
        click(exam, R.id.exam_detail_action);
        waitFor(() -> "已报名".equals(text(exam, R.id.exam_detail_state)));
        assertEquals(View.GONE, exam.findViewById(R.id.exam_detail_action).getVisibility());

        // the examiner's result: a certificate in the third tab
        SaharWages.get().pass(uid, SaharWages.get().examId(1));
        WagesCertListActivity again = Robolectric.buildActivity(WagesCertListActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.ViewPager)).setCurrentItem(2);
        waitFor(() -> mine(again) != null && mine(again).getListData().size() == 1);
        clickRow(mine(again).getRecyclerView(), 0);
        WagesMyBookDetailActivity book = Robolectric.buildActivity(WagesMyBookDetailActivity.class, nextStarted()).setup().get();
        waitFor(() -> "高处作业证".equals(text(book, R.id.exam_detail_title)));
        assertEquals("证书编号：ZS" + SaharWages.get().examId(1), text(book, R.id.exam_detail_state));
    }

    private static RecyclerLayout<?> mine(WagesCertListActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyWagesListFragment && f.getView() != null) return f.getView().findViewById(R.id.RecyclerLayout);
        }
        return null;
    }
}
