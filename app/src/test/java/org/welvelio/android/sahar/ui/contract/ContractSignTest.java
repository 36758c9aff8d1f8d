package org.welvelio.android.sahar.ui.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.click;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.nextStarted;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.phoneOf;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.settle;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signIn;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.signInAs;
import static org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.text;
import static org.welvelio.android.sahar.ui.home.HomeTestSupport.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cc.velledex.android.basicuse.http.RetrofitClient;
import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.contract.ContractBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.api.PlayRecordApi;
import org.welvelio.android.sahar.widget.signview.SignatureView;
import stubs.sahar.SaharRecruitment;

/** Contracts: the worker signs the contract of an employ notice (after uploading the ID card), then the employer signs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ContractSignTest {

    /** An employer's post, a worker's application and the employ notice with a contract; returns [worker uid, contract id]. */
    static long[] employedWithContract(long employer) throws Exception {
        PlayRecordApi api = RetrofitClient.create(PlayRecordApi.class);
        long postId = api.releaseRecruitment(null, 0, "招架子工", "", null, null, 1, 6000.0, 8000.0, 20, 50, "滨江商务区一期", "0577-1", "", "[]")
                .execute().body().getData();
        SaharRecruitment.get().approve(postId);
        long worker = signIn(1);
        api.submitApply(postId, null, null, null).execute();
        signInAs(phoneOf(employer), 2);
        ContractBean template = RetrofitClient.create(CollectService.class).getContractTemplates(null, null, 1, 20).execute().body().getData().get(0);
        api.sendNotice(3, "" + worker, "" + worker, "" + template.getId(), template.getName(), "报到", "录用通知", "", "滨江路1号").execute();
        long contractId = RetrofitClient.create(CollectService.class).getRecruitmentContracts("" + postId).execute().body().getData().get(0).getId();
        return new long[]{worker, contractId};
    }

    static void draw(SignatureView view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90, 30, 0));
    }

    private static Uri photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        return Uri.fromFile(file);
    }

    @Test
    public void theWorkerSignsTheEmployContractAndTheEmployerCountersigns() throws Exception {
        long employer = signIn(2);
        long[] ids = employedWithContract(employer);
        signInAs(phoneOf(ids[0]), 1);

        // the contract of the notice, open for signing
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContractDetailsActivity.start(host, ids[1], 3, "滨江路1号", false);
        ContractDetailsActivity details = Robolectric.buildActivity(ContractDetailsActivity.class, nextStarted()).setup().get();
        waitFor(() -> !text(details, R.id.No).isEmpty());
        assertEquals("温州建工集团", text(details, R.id.CompanyName));
        assertEquals(View.VISIBLE, details.findViewById(R.id.Sign).getVisibility());
        click(details, R.id.Sign);
        Intent signIntent = nextStarted();
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, signIntent).setup().get();

        // no ID card yet: signing is refused
        waitFor(() -> sign.idCardUploaded != null);
        settle();
        draw(sign.findViewById(R.id.Signature));
        click(sign, R.id.Ok);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        // both sides of the ID card, then back to signing
        click(sign, R.id.IdCardInfo);
        Intent cardIntent = nextStarted();
        MyIdCardActivity card = Robolectric.buildActivity(MyIdCardActivity.class, cardIntent).setup().get();
        click(card, R.id.id_card_face);
        shadowOf(card).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(photo("face.jpg")));
        click(card, R.id.id_card_back);
        shadowOf(card).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(photo("back.jpg")));
        settle();
        click(card, R.id.id_card_submit);
        waitFor(card::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        shadowOf(sign).receiveResult(cardIntent, Activity.RESULT_OK, null);
        assertEquals("已上传", text(sign, R.id.IdCardInfo));

        click(sign, R.id.Ok);
        waitFor(sign::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        ContractBean signed = RetrofitClient.create(CollectService.class).getContractDetail("" + ids[1], null).execute().body().getData();
        assertEquals(1, signed.getState());
        assertEquals(shadowOf(sign).getResultIntent().getStringExtra("path"), signed.getEmp_sign());

        // the employer's signature on the same contract
        signInAs(phoneOf(employer), 2);
        EmployersSignActivity.start(host, "" + ids[1]);
        EmployersSignActivity employerSign = Robolectric.buildActivity(EmployersSignActivity.class, nextStarted()).setup().get();
        draw(employerSign.findViewById(R.id.Signature));
        click(employerSign, R.id.Ok);
        waitFor(employerSign::isFinishing);
        assertNotNull(RetrofitClient.create(CollectService.class).getContractDetail("" + ids[1], null).execute().body().getData().getEmployer_sign());
    }

    @Test
    public void theManagementListsShowEachWorkersSignStatus() throws Exception {
        long employer = signIn(2);
        long[] ids = employedWithContract(employer);
        org.welvelio.android.sahar.ui.contractOfManagement.ContractPersonalSignActivity personal =
                Robolectric.buildActivity(org.welvelio.android.sahar.ui.contractOfManagement.ContractPersonalSignActivity.class).setup().get();
        cc.velledex.android.module.recyclerview.RecyclerLayout<org.welvelio.android.sahar.bean.conTractOfManagement.ContractPersonalBean> rows = personal.findViewById(R.id.RecyclerLayout);
        waitFor(() -> rows.getListData().size() > 0);
        int row = rows.getListData().size() - 1;
        waitFor(() -> rows.getRecyclerView().findViewHolderForAdapterPosition(row) != null);
        assertEquals("待签", ((android.widget.TextView) rows.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_is_sign)).getText().toString());

        signInAs(phoneOf(ids[0]), 1);
        RetrofitClient.create(CollectService.class).signContract("" + ids[1], "files/sign.png", null).execute();
        signInAs(phoneOf(employer), 2);
        org.welvelio.android.sahar.ui.contractOfManagement.ContractPersonalSignActivity again =
                Robolectric.buildActivity(org.welvelio.android.sahar.ui.contractOfManagement.ContractPersonalSignActivity.class).setup().get();
        cc.velledex.android.module.recyclerview.RecyclerLayout<?> after = again.findViewById(R.id.RecyclerLayout);
        waitFor(() -> after.getListData().size() > row && after.getRecyclerView().findViewHolderForAdapterPosition(row) != null);
        assertEquals("已签", ((android.widget.TextView) after.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_is_sign)).getText().toString());
    }

    @Test
    public void theContractTabListsTheContractToSign() throws Exception {
        long employer = signIn(2);
        long[] ids = employedWithContract(employer);
        signInAs(phoneOf(ids[0]), 1);
        NewContractAndMoneyActivity page = Robolectric.buildActivity(NewContractAndMoneyActivity.class).setup().get();
        click(page, R.id.activity_action_bar_subtitle);
        MyContractListFragment[] all = new MyContractListFragment[1];
        waitFor(() -> (all[0] = firstContractList(page)) != null && all[0].getView() != null);
        cc.velledex.android.module.recyclerview.RecyclerLayout<ContractBean> rows = all[0].getView().findViewById(R.id.RecyclerLayout);
        waitFor(() -> rows.getListData().size() == 1);
        assertEquals(ids[1], rows.getListData().get(0).getId());
        waitFor(() -> rows.getRecyclerView().findViewHolderForAdapterPosition(0) != null);
        assertEquals("待签", ((android.widget.TextView) rows.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.State)).getText().toString());
        org.welvelio.android.sahar.ui.recruitment.RecruitTestSupport.clickRow(rows.getRecyclerView(), 0);
        ContractDetailsActivity details = Robolectric.buildActivity(ContractDetailsActivity.class, nextStarted()).setup().get();
        waitFor(() -> !text(details, R.id.No).isEmpty());
        assertEquals(View.VISIBLE, details.findViewById(R.id.Sign).getVisibility());
    }

    private static MyContractListFragment firstContractList(NewContractAndMoneyActivity page) {
        for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.isAdded()) {
                for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof MyContractListFragment && child.getArguments().getInt("type") == 0) return (MyContractListFragment) child;
                }
            }
        }
        return null;
    }
}
