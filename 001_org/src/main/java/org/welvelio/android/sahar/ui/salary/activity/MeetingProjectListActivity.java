/*
 * Runs the screen where a user confirms salary against a list of meeting projects: a header shows
 * the user's avatar, name, phone and ID number, and a paged list below shows projects. initData
 * fires two independent requests: loadProjectList fills the shared projectList that the adapter
 * draws, and loadUserInfo fills the header and caches the user's details in fields and in
 * UserPrefs. Projects are added from a search screen through onActivityResult and removed by
 * tapping a row. The send button builds a DetermineBean from UserPrefs and the flagged projects
 * and submits it. Both edit dialogs re-read UserPrefs after a fixed delay to refresh the header.
 */
package org.welvelio.android.sahar.ui.salary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.velledex.android.basicuse.activity.MediaActivity;
import cc.velledex.android.basicuse.common.ImageLoader;
import cc.velledex.android.basicuse.util.ToastUtil;
import cc.velledex.android.basicuse.util.ValidateUtil;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.network.SilenceCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.MyApplication;
import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.salary.DetermineBean;
import org.welvelio.android.sahar.bean.salary.MeetprojectHomeBean;
import org.welvelio.android.sahar.bean.salary.MeetprojectListBean;
import org.welvelio.android.sahar.common.prefs.UserPrefs;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.network.bean.AppListBean;
import org.welvelio.android.sahar.network.api.UserInfoApi;
import org.welvelio.android.sahar.network.api.ApplySignInApi;
import org.welvelio.android.sahar.ui.base.activity.MediaActivity3;
import org.welvelio.android.sahar.ui.recruitment.MeetingListSearchActivity;
import org.welvelio.android.sahar.ui.salary.adapter.MeetProjectListAdapter;
import org.welvelio.android.sahar.view.OnePersonAlertDialog;
import org.welvelio.android.sahar.view.PersonAlertDialog;

/**
 * 类描述：确认工资
 */
public class MeetingProjectListActivity extends MediaActivity3 implements View.OnClickListener {

    /**
     * Wait, in milliseconds, between tapping a dialog's confirm button and reading UserPrefs back
     * into the header views.
     */
    private static final int DELAY_MILLIS = 500;

    /**
     * These view fields stay null until ButterKnife.bind in onCreate runs the generated binding
     * class, which assigns each one by its id.
     */
    @BindView(R.id.fragment_my_top_background)
    View fragmentMyTopBackground;
    @BindView(R.id.Avatar)
    CircleImageView Avatar;
    @BindView(R.id.Name)
    TextView Name;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.edit_iv)
    ImageView editIv;
    @BindView(R.id.Phone)
    TextView Phone;
    @BindView(R.id.id_card_no)
    TextView id_card_no;
    @BindView(R.id.user_lin)
    LinearLayout userLin;
    @BindView(R.id.meeting_project_list)
    RecyclerView meetingProjectList;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.add_project)
    TextView add_project;
    @BindView(R.id.no_image)
    ImageView no_image;
    @BindView(R.id.no_text)
    TextView no_text;

    /**
     * The adapter holds this same list instance, so every add, remove or clear here must be
     * followed by notifyDataSetChanged for the rows to match.
     */
    private List<MeetprojectListBean> projectList = new ArrayList<>();
    private MeetProjectListAdapter adapter;
    /**
     * One-based page counter: initData resets it to 1 and each load-more raises it by one; nothing
     * lowers it.
     */
    private int pageNo = 1;
    /**
     * Taken from the "mid" intent extra in initViews; it stays null when the screen is opened
     * through launch(), which sets no extra.
     */
    private String mid;
    private MeetprojectHomeBean homeBean = new MeetprojectHomeBean();
    /**
     * Server-side user id from the home response; it is 0 until loadUserInfo succeeds, and that 0
     * would be sent with a submit made earlier.
     */
    private long userId;
    private PersonAlertDialog personDialog;
    private OnePersonAlertDialog onePersonDialog;
    /**
     * These three fields belong to this instance; they stay null until loadUserInfo succeeds, and
     * the edit icon does nothing before then.
     */
    private String realName;
    private String mobilePhone;
    private String idCardNo;

    /**
     * Opens the screen without a mid, so loadUserInfo requests the home data with a null mid.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MeetingProjectListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   //活动已开启存在Task：跳到栈顶，并清空在它上面的Activity；活动已开启，但不在栈顶：弹出活动，在开启新的活动
        // Together with CLEAR_TOP, an instance already at the top of the task is reused rather
        // than recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Passes mid as an extra and sets no flags, so each call starts a normal activity launch.
     */
    public static void launchWithMid(Context context, String mid) {
        Intent intent = new Intent(context, MeetingProjectListActivity.class);
        intent.putExtra("mid", mid);
        context.startActivity(intent);
    }

    /**
     * Opened from the edit icon when the cached name or ID number is non-empty; the dialog is
     * given the cached details plus userId and mid for its confirm action.
     */
    private void showPhoneEditDialog() {
        onePersonDialog = new OnePersonAlertDialog(getContext()).builder();
        onePersonDialog
                .resetViews()
                .setTitleText("修改信息")
                .setUserInfo(realName, mobilePhone, idCardNo)
                .setNegativeButton("取消", R.color.colorTextUnfocused, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onePersonDialog.dismiss();

                    }
                })
                .setPositiveButton(userId, mid,"确定", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Handler is created on the UI thread here, so the delayed runnable
                        // also runs there and may touch views directly.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This check only shows a toast; the Phone view is updated from
                                // UserPrefs whether or not the number passes.
                                if (!ValidateUtil.isMobilePhone(UserPrefs.getMobilephone())) {
                                    ToastUtil.show("手机格式错误请重新输入");
                                }

                                Phone.setText(UserPrefs.getMobilephone());

                            }
                        }, DELAY_MILLIS);
                    }
                }).show();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * loadUserInfo reads mid, which initViews sets, so initViews must already have run; the two
     * requests are independent and their responses may arrive in either order.
     */
    @Override
    protected void initData() {
        pageNo = 1;
        loadProjectList();
        loadUserInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_meeting_project_list;
    }

    @Override
    protected void initViews() {
        // Refresh is off and load-more is on; the listener raises pageNo
        // and loads the next page of 20 items.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The load-more indicator closes after 2000 ms before the next page is
                // requested.
                smartRefreshLayout.finishLoadMore(2000);
                // For example, after page 1 has loaded, the first load-more asks for page 2 and
                // the next one asks for page 3.
                pageNo++;
                loadProjectList();
            }
        });
        editIv.setOnClickListener(this);
        Avatar.setOnClickListener(this);
        send.setOnClickListener(this);
        add_project.setOnClickListener(this);
        // Read before the list is set up; loadUserInfo depends on this value.
        mid = getIntentString("mid");

        meetingProjectList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        meetingProjectList.setLayoutManager(layoutManager);
        meetingProjectList.setItemAnimator(new DefaultItemAnimator());
        adapter = new MeetProjectListAdapter(getContext(), projectList, 0);
        meetingProjectList.setAdapter(adapter);
        // A row tap only removes the item from the local list. For example, removing the last of
        // one item leaves size 0, so the empty image and text appear and the refresh layout is
        // hidden.
        adapter.setOnitemClickListener((view, position) -> {
            projectList.remove(position);
            adapter.notifyDataSetChanged();
            if (projectList.size() == 0) {
                no_image.setVisibility(View.VISIBLE);
                no_text.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            } else {
                no_image.setVisibility(View.GONE);
                no_text.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
            }
        });
        // Nested scrolling is off, so the list does not pass scroll gestures to a scrolling
        // parent.
        meetingProjectList.setNestedScrollingEnabled(false);

    }

    /**
     * Receives a project picked on the search screen that add_project starts with request code 10.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            MeetprojectListBean projectData = (MeetprojectListBean) data.getSerializableExtra("project");
            // Setting the flag makes this project part of the list that the send button submits.
            projectData.setCandelete(true);
            // A project whose pid is already in the list is ignored, so adding the same project
            // twice leaves one copy.
            for (int i = 0; i < projectList.size(); i++) {
                if (projectData.getPid() == projectList.get(i).getPid()) {
                    return;
                }
            }
            // New picks go to the top. After this insert the list holds at least one item, so the
            // empty-state views are hidden.
            projectList.add(0, projectData);
            if (projectList.size() == 0) {
                no_image.setVisibility(View.VISIBLE);
                no_text.setVisibility(View.VISIBLE);
                smartRefreshLayout.setVisibility(View.GONE);
            } else {
                no_image.setVisibility(View.GONE);
                no_text.setVisibility(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();

        }

    }

    /**
     * Requests page pageNo with 20 items; page 1 replaces the list and later pages append. The
     * loading indicator is hidden on every successful response.
     */
    private void loadProjectList() {
        showLoading();
        // Captures the page number this request was made for, so the clear-or-append decision is
        // not affected if a later load-more changes pageNo before this response arrives.
        final int requestPage = pageNo;
        createApi(UserInfoApi.class).getMeetProjectList(pageNo, 20).enqueue(new MsgCallback<AppListBean<MeetprojectListBean>>(this) {

            @Override
            public void onSuccess(AppListBean<MeetprojectListBean> bean) {
                MeetingProjectListActivity.this.hideLoading();
                // A response with null data leaves the list and the empty-state views as they
                // were.
                if (bean.getData() != null) {
                    if (requestPage == 1) {
                        projectList.clear();
                    }
                    // Later pages append: for example, a second page of 20 items after a first
                    // page of 20 gives 40 rows.
                    projectList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                    if (projectList.size() == 0) {
                        no_image.setVisibility(View.VISIBLE);
                        no_text.setVisibility(View.VISIBLE);
                        smartRefreshLayout.setVisibility(View.GONE);
                    } else {
                        no_image.setVisibility(View.GONE);
                        no_text.setVisibility(View.GONE);
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    /**
     * Fills the header from the home info and caches the user's avatar, name, phone and ID number
     * both in fields and in UserPrefs, which the confirm button later reads.
     */
    private void loadUserInfo() {
        // Uses mid as the request key; index_data in the response supplies every header value.
        createApi(UserInfoApi.class).getMeetProjectHome(mid).enqueue(new SilenceCallback<AppBean<MeetprojectHomeBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<MeetprojectHomeBean> bean) {

                if (bean.getData() != null) {
                    homeBean = bean.getData();
                    ImageLoader.load(MeetingProjectListActivity.this.getContext(), Avatar, bean.getData().getIndex_data().getAvatar());

                    // An empty real name shows the placeholder "姓名" instead of a blank field.
                    if (bean.getData().getIndex_data().getReal_name().equals("")) {
                        Name.setText("姓名");
                        Name.setTextColor(getResources().getColor(R.color.gray40));
                    } else {
                        Name.setText(bean.getData().getIndex_data().getReal_name());
                        Name.setTextColor(getResources().getColor(R.color.gray80));
                    }

                    // Cached for the edit icon, which chooses a dialog based on this value and
                    // idCardNo.
                    realName = bean.getData().getIndex_data().getReal_name();
                    Phone.setText(bean.getData().getIndex_data().getMobilephone());

                    if (bean.getData().getIndex_data().getId_card_no().equals("")) {
                        id_card_no.setText("身份证号码");
                        id_card_no.setTextColor(getResources().getColor(R.color.gray40));
                    } else {
                        id_card_no.setText(bean.getData().getIndex_data().getId_card_no());
                        id_card_no.setTextColor(getResources().getColor(R.color.gray80));
                    }

                    idCardNo = bean.getData().getIndex_data().getId_card_no();
                    mobilePhone = bean.getData().getIndex_data().getMobilephone();
                    // Clears the default activity title so that only title_tv, filled from
                    // index_data's name, shows a heading.
                    setTitle("");
                    title_tv.setText(bean.getData().getIndex_data().getName());
                    userId = bean.getData().getIndex_data().getId();
                    // The send button builds its request from these UserPrefs values rather than
                    // from the fields, so a later avatar upload or dialog edit that changes
                    // UserPrefs is what gets submitted.
                    UserPrefs.setAvatar(bean.getData().getIndex_data().getAvatar());
                    UserPrefs.setRealName(bean.getData().getIndex_data().getReal_name());
                    UserPrefs.setMobilephone(bean.getData().getIndex_data().getMobilephone());
                    UserPrefs.setIdCardNo(bean.getData().getIndex_data().getId_card_no());
                    // Recolours by comparing the shown text with the placeholder: a placeholder
                    // stays gray40, and a real name changes from gray80 to gray60. A real name
                    // exactly equal to the placeholder would also be shown in gray40.
                    if (Name.getText().toString().equals("姓名")) {
                        Name.setTextColor(getResources().getColor(R.color.gray40));
                    } else {
                        Name.setTextColor(getResources().getColor(R.color.gray60));
                    }
                    if (id_card_no.getText().toString().equals("身份证号码")) {
                        id_card_no.setTextColor(getResources().getColor(R.color.gray40));
                    } else {
                        id_card_no.setTextColor(getResources().getColor(R.color.gray60));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Avatar:
                // Requests a square (1:1) image, cropped and compressed.
                this.pickImage(new MediaActivity.PickOptions().setAspectRatio(1.0F, 1.0F).setCrop(true).setCompress(true).setPath(""));
                break;
            case R.id.edit_iv:
                if (idCardNo == null || realName == null) {
                    break;
                }
                // Only when both the ID number and the name are empty does the full person dialog
                // open. For example, an empty name with a non-empty ID number opens the phone
                // dialog.
                if (idCardNo.equals("") && realName.equals("")) {
                    showPersonInfoDialog();
                } else {
                    showPhoneEditDialog();

                }
                break;
            case R.id.send://确认工资
                // Without an ID number nothing is submitted.
                if (UserPrefs.getIdCardNo().equals("")) {
                    ToastUtil.show("身份证号码不能为空");
                    break;
                }
                // Every user field comes from UserPrefs, and the id comes from userId.
                DetermineBean determineBean = new DetermineBean();
                determineBean.setAvatar(UserPrefs.getAvatar());
                determineBean.setMobilephone(UserPrefs.getMobilephone());
                determineBean.setReal_name(UserPrefs.getRealName());
                determineBean.setId_card_no(UserPrefs.getIdCardNo());
                determineBean.setId(userId);

                // Only projects with candelete set are sent. onActivityResult sets this flag on
                // every project added from search; server-loaded items are included only if they
                // already carry it.
                List<DetermineBean.ProjectInfoInput> projectListBan = new ArrayList<>();
                for (int i = 0; i < projectList.size(); i++) {
                    if (projectList.get(i).isCandelete()) {
                        DetermineBean.ProjectInfoInput projectData = new DetermineBean.ProjectInfoInput();
                        // The pid is turned into a string by string concatenation.
                        projectData.setPid(projectList.get(i).getPid() + "");
                        projectData.setProject_name(projectList.get(i).getName());
                        projectListBan.add(projectData);
                    }
                }
                determineBean.setProject_list(projectListBan);
                JSONObject params = new JSONObject();
                // The whole bean is sent as one compact JSON string under the key "parm"; false
                // turns off pretty formatting.
                params.put("parm", JSON.toJSONString(determineBean, false));
                createApi(ApplySignInApi.class).submit(params).enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<Boolean> bean) {
                        // A null data field is treated as false.
                        if (Boolean.TRUE.equals(bean.getData())) {
                            // On success, opens the detail screen for this userId with the flag
                            // true.
                            MeetingDetailtActivity.launch(MeetingProjectListActivity.this, userId, true);
                        } else {
                            ToastUtil.show(bean.getMsg());
                        }
                        MeetingProjectListActivity.this.hideLoading();
                    }
                });
                break;

            case R.id.add_project:
                Intent intent = new Intent(this, MeetingListSearchActivity.class);
                // The "iswage" extra is set to true for the search screen; request code 10 matches
                // the check in onActivityResult.
                intent.putExtra("iswage", true);
                startActivityForResult(intent, 10);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every @BindView field of this activity; before this line they are all null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAvatarUploaded(int requestCode, String path) {
        super.onAvatarUploaded(requestCode, path);
        // Storing the path in UserPrefs means the next submit sends the new avatar.
        UserPrefs.setAvatar(path);
        ImageLoader.load(getContext(), Avatar, path);
    }

    /**
     * Opened from the edit icon when both the cached name and the ID number are empty; it is given
     * the same arguments as the phone dialog.
     */
    private void showPersonInfoDialog() {
        personDialog = new PersonAlertDialog(getContext()).builder();
        personDialog
                .resetViews()
                .setTitleText("修改信息")
                .setUserInfo(realName, mobilePhone, idCardNo)
                .setNegativeButton("取消", R.color.colorTextUnfocused, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        personDialog.dismiss();

                    }
                })
                .setPositiveButton(userId, mid,"确定", R.color.my_blue, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both checks only show toasts, so two messages can appear for one tap,
                        // and the delayed refresh below still runs.
                        if (!ValidateUtil.isMobilePhone(UserPrefs.getMobilephone())) {
                            ToastUtil.show("手机格式错误请重新输入");
                        }

                        if (!ValidateUtil.isIdCardNo(UserPrefs.getIdCardNo())) {
                            showToast("请填写正确的身份证号码");
                        }

                        // After the delay, the name, phone and ID number views are refreshed from
                        // UserPrefs. Unlike loadUserInfo, this sets no placeholder text and
                        // changes no text colour.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Name.setText(UserPrefs.getRealName());
                                Phone.setText(UserPrefs.getMobilephone());
                                id_card_no.setText(UserPrefs.getIdCardNo());
                            }
                        }, DELAY_MILLIS);
                    }
                }).show();
    }
}
