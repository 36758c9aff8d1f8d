/*
 * Second step of password recovery by construction-site details. It is opened with a user id and
 * checks that an ID number and site information were entered. It sends both, with the id, to
 * LoginApi.retrievePwdByConstructionSite, and on a reply with data opens
 * RetrievePasswordChangePassword with the returned uid under request code 2. When that screen ends
 * with RESULT_OK, this one reports RESULT_OK to its own caller and closes, so success passes back
 * along the chain.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ValueEditText;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.RetrievePwdBean;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.api.LoginApi;
import org.welvelio.android.sahar.util.InputUtil;

public class RetrievePasswordConstructionSiteActivity extends TitleActivity {

    @BindView(R.id.activity_retrieve_password_construction_site_edit_id_number)
    EditText mEditIdNumber;
    @BindView(R.id.activity_retrieve_password_construction_site_text_info)
    ValueEditText mTextInfo;
    long uid;

    /**
     * The caller gets the outcome in its onActivityResult under requestCode; the uid travels as a
     * long extra named uid, read back in initData.
     */
    public static void startWithUid(Activity activity, int requestCode, long uid) {
        Intent intent = new Intent(activity, RetrievePasswordConstructionSiteActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_user__retrieve_password_construction_site;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        InputUtil.setIdNumberFilter(mEditIdNumber);
        // -1 is the default when the extra is absent; for example, if the page is opened without
        // startWithUid, uid stays -1 and the page closes at once.
        uid = getExtra("uid", -1L);
        if (uid == -1) closePage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child result is ignored, leaving this page open for another try.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            // 2 matches the request code passed to RetrievePasswordChangePassword.startWithUid in
            // onNext.
            case 2:
                //修改完毕
                setResult(RESULT_OK);
                closePage();
                break;
        }
    }

    @OnClick(R.id.activity_retrieve_password_construction_site_text_next)
    void onNext() {
        String idNumber = mEditIdNumber.getText().toString();
        // Checks stop at the first empty field, ID number before site information, so one tap
        // shows at most one tip.
        if (idNumber.length() == 0) {
            showEmptyInputTip("身份证号码");
            return;
        }

        String info = mTextInfo.getText().toString();
        if (info.length() == 0) {
            showEmptyInputTip("工地信息");
            return;
        }

        showLoading();
        createService(LoginApi.class).retrievePwdByConstructionSite(uid, idNumber, info).enqueue(new MsgCallback<AppBean<RetrievePwdBean>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<RetrievePwdBean> bean) {
                RetrievePasswordConstructionSiteActivity.this.dismissLoading();
                RetrievePwdBean data = bean.getData();
                // With no data in the reply, loading is already dismissed and the user simply
                // stays on this page.
                if (data == null) return;
                // The uid from the server reply, not the field passed in, is handed to the
                // change-password screen.
                long uid = data.getUid();
                RetrievePasswordChangePassword.startWithUid(RetrievePasswordConstructionSiteActivity.this.getActivity(), 2, uid);
            }
        });
    }
}
