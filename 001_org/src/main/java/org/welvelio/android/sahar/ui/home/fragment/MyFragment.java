/*
 * Drives the user's own home page: name and avatar come from the session, the rest from a portal
 * request, and a swipe gesture reloads both. initData first blanks the portal fields with
 * showPortal(null), then super.initData leads to onLoad, which starts refreshData. Each response
 * goes through showPortal, which also stores the two ID card photo values that onCameraGranted
 * later passes on. Taps on the rows open other screens, some refused for the Labourer role. The ID
 * card row asks for camera permission through MPermissions, whose result comes back to the
 * annotated methods under request code 4.
 */
package org.welvelio.android.sahar.ui.home.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import android.view.Menu;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.fargment.TitleFragment;
import cc.velledex.android.basicuse.image.GlideUtils;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.basicuse.utils.TextViewUtils;
import cc.velledex.android.basicuse.utils.ToastUtils;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.MyPortalBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.MyContractListActivity;
import org.welvelio.android.sahar.ui.contract.MyIdCardActivity;
import org.welvelio.android.sahar.ui.project.activity.MyTaskActivity;
import org.welvelio.android.sahar.ui.salary.activity.PayProjectListActivity;
import org.welvelio.android.sahar.ui.user.other.activity.SecuritySettingActivity;
import org.welvelio.android.sahar.ui.user.other.activity.SettingActivity;
import org.welvelio.android.sahar.ui.user.project.activity.TodoListActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.MyBusinessCardActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.MyCompanyInfoActivity;
import org.welvelio.android.sahar.ui.user.userinfo.activity.UserInfoActivity;
import org.welvelio.android.sahar.util.AppHelper;
import org.welvelio.android.sahar.widget.DrawTextTextView;
import org.welvelio.android.sahar.widget.SpotValueTextView;

import retrofit2.Call;

/**
 * 主页-我
 */
public class MyFragment extends TitleFragment {
    @BindView(R.id.fragment_my_text_items_to_be_treated)//待办事项
            SpotValueTextView mTextUntreated;
    @BindView(R.id.fragment_my_text_credit_value)//诚信评级
            DrawTextTextView mTextCreditValue;
    @BindView(R.id.fragment_my_text_company)//所属公司
            ValueTextView mTextCompany;
    @BindView(R.id.fragment_my_text_payroll)//薪资
            ValueTextView mTextPayroll;
    @BindView(R.id.fragment_my_text_work_number)//工号
            TextView mTextWorkNumber;
    @BindView(R.id.Name)
            TextView mTextName;
    @BindView(R.id.fragment_my_text_post)//岗位
            TextView mTextPost;
    @BindView(R.id.fragment_my_text_level)//资质
            TextView mTextLevel;
    @BindView(R.id.fragment_my_text_id)//身份证号码
            TextView mTextId;
    @BindView(R.id.fragment_my_text_task)//任务
            DrawTextTextView mTaskNumber;
    @BindView(R.id.fragment_my_text_project)//项目
            DrawTextTextView mProjectNumber;
    @BindView(R.id.fragment_my_image_avatar)//头像
            CircleImageView mAvatar;
    @BindView(R.id.fragment_my_text_attendance)//考勤
            ValueTextView mAttendance;
    @BindView(R.id.fragment_my_text_contract)//合同
            ValueTextView mContract;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout vSwipeRefreshLayout;
    private AppHelper clickGuard;
    private long userId;
    /**
     * Set while a portal request is in flight and cleared in the request's onFinish.
     */
    private boolean refreshing;
    @BindView(R.id.TicketLayout)
    View vTicketLayout;
    @BindView(R.id.IdCardInfo)
    ValueTextView vIdCardInfo;
    /**
     * Filled from the last portal response and reset to null when the portal is cleared;
     * onCameraGranted passes both to the ID card screen.
     */
    private String idCardFacePhoto;
    private String idCardBackPhoto;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_m_user__my;
    }

    @Override
    protected boolean shouldShowActionBar() {
        return true;
    }

    @Override
    protected void initData(View rootView) {
        clickGuard = AppHelper.getInstance();
        setHomeAsUpIndicator(R.drawable.icon_business_card);
        setHomeUpEnabled(true);

        // The ID number row stays hidden even though showPortal still writes into it.
        mTextId.setVisibility(View.GONE);

        // The company row is shown only to users with the Labourer role; for others it stays gone,
        // though showPortal still sets its text.
        if (RoleChecker.hasRole("Labourer")) {
            mTextCompany.setVisibility(View.VISIBLE);
        } else {
            mTextCompany.setVisibility(View.GONE);
        }

        vSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // The page starts with dashes and hidden rows until the first response arrives.
        showPortal(null);
        super.initData(rootView); // 基类由此调用 onLoad：第一次加载门户
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onLoad(View rootView) {
        super.onLoad(rootView);
        refreshData();
    }


    /**
     * Starts the spinner, redraws name and avatar from the session when a user is present, and
     * requests the portal. The callback shows the data on success and, in onFinish, clears the
     * refreshing flag and stops the spinner. It is reached both from onLoad and from the
     * pull-to-refresh listener.
     */
    private synchronized void refreshData() {
        boolean refreshing = this.refreshing;
        this.refreshing = true;

        vSwipeRefreshLayout.setRefreshing(true);

        UserBean user = UserSession.getCurrentUser();
        if (user != null) {
            GlideUtils.loadImage(getActivityContext(), mAvatar, user.getProfile_photo());
            mTextName.setText(user.getReal_name());
        }

        userId = UserSession.getUserId();
        // createApi builds the PortalApi client, and enqueue runs the Retrofit call
        // asynchronously, so results arrive in the SilenceCallback methods below.
        createApi(PortalApi.class).getPortal().enqueue(new SilenceCallback<AppBean<MyPortalBean>>(getActivityContext()) {
            @Override
            public void onSuccess(AppBean<MyPortalBean> app) {
                // If getData returns null, showPortal clears the page instead of keeping the
                // previous values.
                MyPortalBean data = app.getData();
                showPortal(data);
            }

            @Override
            public void onError(String message, int code) {
                super.onError(message, code);
            }

            @Override
            public void onFinish(Call<AppBean<MyPortalBean>> call) {
                super.onFinish(call);
                // Qualified with MyFragment.this because refreshData declares a local of the same
                // name, which would otherwise shadow the field.
                MyFragment.this.refreshing = false;
                // Stopping the spinner here rather than in onSuccess lets it stop whenever
                // onFinish is reached, not only after a successful response.
                vSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * With null, clears all portal fields and the stored ID card photos. Otherwise fills them from
     * the portal.
     */
    private void showPortal(MyPortalBean data) {
        if (data == null) {
            mTextCreditValue.setTopDrawText("-");

            mTextCompany.setText(null);
            mTextPayroll.setText(null);

            TextViewUtils.setVisibility(View.GONE, mTextWorkNumber, mTextPost, mTextLevel);
            mTextWorkNumber.setText(null);
            mTextPost.setText(null);
            mTextLevel.setText(null);
            mTextId.setText(null);

            mTaskNumber.setTopDrawText("-");
            mProjectNumber.setTopDrawText("-");

            mTextUntreated.setDrawSpot(false);

            vIdCardInfo.setText(null);

            idCardFacePhoto = null;
            idCardBackPhoto = null;
            return;
        }

        // Stored for onCameraGranted, which opens the ID card screen with the back photo first and
        // the face photo second.
        idCardFacePhoto = data.getId_card_face_photo();
        idCardBackPhoto = data.getId_card_back_photo();

        // A null or empty credit value shows "-", matching the cleared state.
        mTextCreditValue.setTopDrawText(TextUtils.isEmpty(data.getCredit_value()) ? "-" : data.getCredit_value());
        mTextCompany.setText(data.getCompany_name());
        mTextPayroll.setText(data.getPayroll());
        // showRow hides each of these rows when its value is null or empty. For example, an empty
        // post leaves the post row gone, while a work number "1024" is shown.
        showRow(mTextWorkNumber, data.getWork_number());
        showRow(mTextPost, data.getPost());
        showRow(mTextLevel, data.getLevel());
        mTextId.setText(data.getId_card_no());
        // String.valueOf turns the counts into text; for example, 5 tasks draws "5" where the
        // cleared state drew "-".
        mTaskNumber.setTopDrawText(String.valueOf(data.getTask_number()));
        mProjectNumber.setTopDrawText(String.valueOf(data.getProject_number()));
        // The spot marks pending to-do items: a count of 3 draws it, while 0 or a negative count
        // does not.
        mTextUntreated.setDrawSpot(data.getUntreated_number() > 0);
        vIdCardInfo.setText(data.isId_card_verified() ? "已认证" : "未认证");
    }

    /** 有内容时显示这一行 */
    private void showRow(TextView view, String text) {
        // Text is set even when the row is hidden, so an empty value also clears old text.
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHomeClicked() {
        // The home button shows the business card icon set in initData and opens the business card
        // screen for the session's card id.
        super.onHomeClicked();

        MyBusinessCardActivity.start(getActivityContext(), UserSession.getCardId());
    }

    @Override
    public boolean onCreateActionBarMenu(Menu menu) {
        getActionBarMenuInflater().inflate(R.menu.menu_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_setting){
            SettingActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initListeners(View view) {

    }

    @OnClick(R.id.fragment_my_text_items_to_be_treated)
//待办事项
    void onClickTreated() {
        if (clickGuard.isFastClick()) return;
        TodoListActivity.start(getActivityContext());
    }

    @OnClick(R.id.fragment_my_layout_user_info)
//用户信息
    void onClickUserInfo() {
        if (clickGuard.isFastClick()) return;
        UserInfoActivity.start(getActivityContext());
    }

    @OnClick(R.id.fragment_my_text_payroll)
//薪资
    void onClickPayroll() {
        if (clickGuard.isFastClick()) return;
        // Labourer users get a no-permission toast instead of the list. Others open the pay
        // project list with 0, while the attendance row opens the same screen with 1.
        if (RoleChecker.hasRole("Labourer")) {
            ToastUtils.show("没有权限");
        } else {
            PayProjectListActivity.start(getActivityContext(), 0);
        }

    }

    @OnClick(R.id.fragment_my_text_attendance)
//考勤
    void onClickAttendance() {
        if (clickGuard.isFastClick()) return;
        if (RoleChecker.hasRole("Labourer")) {
            ToastUtils.show("没有权限");
        } else {
            PayProjectListActivity.start(getActivityContext(), 1);
        }
    }

    @OnClick(R.id.fragment_my_text_company)
//所属公司
    void onClickMyCompany() {
        if (clickGuard.isFastClick()) return;
        MyCompanyInfoActivity.start(getActivityContext());
    }

    @OnClick(R.id.fragment__my_layout_accounts_bind)
//账号与安全
    void onClickAccounts() {
        if (clickGuard.isFastClick()) return;
        SecuritySettingActivity.start(this);
    }


    @OnClick(R.id.fragment_my_text_task)
//我的任务
    void onClickTask() {
        if (clickGuard.isFastClick()) return;
        // The flag picks which list the task screen opens: false here for tasks, true in
        // onClickProject for projects.
        MyTaskActivity.start(getActivityContext(), false);
    }

    @OnClick(R.id.fragment_my_text_project)
//我的项目
    void onClickProject() {
        if (clickGuard.isFastClick()) return;
        MyTaskActivity.start(getActivityContext(), true);
    }

    @OnClick(R.id.fragment_my_text_contract)
//合同
    void onClickContract() {
        if (clickGuard.isFastClick()) return;
        if (RoleChecker.hasRole("Labourer")) {
            ToastUtils.show("没有权限");
        } else {
            MyContractListActivity.start(getActivityContext());
        }


    }

    @OnClick(R.id.IdCardInfo)
    public void onVIdCardInfoClicked() {
        if (clickGuard.isFastClick()) return;
        // The ID card screen opens only after the camera permission result arrives, through
        // onCameraGranted.
        requestCameraPermission();
    }

    private void requestCameraPermission() {
        // Request code 0x4 must match the annotations on the three handlers below and the code the
        // permission proxy checks.
        MPermissions.requestPermissions(this, 0x4, Manifest.permission.CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions dispatches the result to the handler annotated with this request code, so
        // the granted and denied handlers depend on this call.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private final int codeLow = 10100;
    private final int codeHigh = 10100;

    @PermissionGrant(0x4)
    public void onCameraGranted() {
        cameraGranted = true;
        // The back photo is passed before the face photo; both are null if no portal response has
        // filled them.
        MyIdCardActivity.start(getActivityContext(), idCardBackPhoto, idCardFacePhoto, 0);
    }

    private boolean cameraGranted = false;

    @PermissionDenied(0x4)
    public void onCameraDenied() {
        cameraGranted = false;
        // A denial reuses the rationale dialog, which points the user to system settings to grant
        // the camera by hand.
        showCameraRationale();
    }

    @ShowRequestPermissionRationale(0x4)
    public void showCameraRationale() {
       new AlertDialog.Builder(getActivityContext())
                .setTitle("权限申请失败")
                .setMessage("我们需要相机权限以带给您更好的体验，请您到设置页面手动授权")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens this app's details page in system settings, identified by its
                            // package name. Any exception from starting it is caught and ignored.
                            Intent I = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            I.setData(Uri.parse("package:" + getActivityContext().getPackageName()));
                            startActivity(I);
                        } catch (Exception e) {

                        }
                    }
                })
                .show();
    }
}
