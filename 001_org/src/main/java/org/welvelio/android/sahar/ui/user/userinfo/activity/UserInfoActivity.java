/*
 * Shows and saves the current user's profile: a self-introduction with a length counter out of
 * 400, up to six work-album photos, and a paged list of project experiences. initData calls
 * loadFirstPage, whose UserInfoCallback fills the views and builds projectExAdapter over
 * userInfo's project list. loadProjectExp appends later pages to that same list, so the first load
 * must finish before load-more or a returned result uses userInfo. Saving sends the introduction
 * and the uploaded photo paths as one comma-joined string. Results 12700 and 12800 from child
 * screens reload the project list or the whole profile.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.MediaActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import cc.velledex.android.basicuse.util.StringUtils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.common.MediaModuleBean;
import org.welvelio.android.sahar.bean.user.UserInfoBean;
import org.welvelio.android.sahar.constant.MediaType;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.adapter.ProjectExAdapter;
import org.welvelio.android.sahar.ui.base.activity.MediaActivity3;
import org.welvelio.android.sahar.view.DeleteProjectExAlertDialog;
import org.welvelio.android.sahar.widget.PhotosLayout2;

import org.welvelio.android.sahar.network.api.UserApi;

/**
 * @description 用户信息
 */
@SuppressLint("NonConstantResourceId")
public class UserInfoActivity extends MediaActivity3 {

    /**
     * Request code for the photo picker; onUploadResult compares the upload type against it.
     */
    public final static int REQUEST_PHOTO = 1103;

    @BindView(R.id.Letters)
    PhotosLayout2 mLetters;
    @BindView(R.id.et_context)
    EditText et_context;
    @BindView(R.id.tv_length)
    TextView tv_length;

    @BindView(R.id.civ_avatar)
    CircleImageView civ_avatar;
    @BindView(R.id.tv_type_of_work)
    TextView tv_type_of_work;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_work_age)
    TextView tv_work_age;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.rv_project_ex)
    RecyclerView rv_project_ex;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Set by UserInfoCallback. Its project list is the list the adapter shows, so each addition or
     * removal on it is followed by notifyDataSetChanged.
     */
    public UserInfoBean userInfo;
    public ProjectExAdapter projectExAdapter;
    public DeleteProjectExAlertDialog deleteDialog;

    /**
     * 1-based page of project experiences, requested ten at a time.
     */
    public int pageIndex = 1;

    public final String[] permissions = {Manifest.permission.CAMERA};

    @Override
    public int getLayoutId() {
        return R.layout.activity_m_user__user_info;
    }



    @Override
    @SuppressLint("CheckResult")
    public void initView() {
        // Pull-to-refresh is off; only load-more at the bottom fetches further pages.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        et_context.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length, e.g. 57 characters gives "57/400".
                tv_length.setText(s.length() + "/400");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mLetters.setMaxSelectNumber(6);
        mLetters.setOnAddClickListener(this::onAddPhotoClick);

        // Built once here and reused by ProjectExClickListener for every delete confirmation.
        deleteDialog = new DeleteProjectExAlertDialog(getActivity()).builder();
    }

    private void onLoadMore(RefreshLayout refreshEvent) {
        // Ends the load-more animation after a 2000 ms delay, independently of the request below.
        // The page is advanced before the request, so after page 1 this asks for page 2.
        this.smartRefreshLayout.finishLoadMore(2000);
        pageIndex++;
        loadProjectExp();
    }

    private void onAddPhotoClick(View view) {
        selectMedia(new MediaActivity.MediaOptions()
                .setRequestCode(REQUEST_PHOTO)
                .setMaxSize(200)
                .setCompress(true)
                .setCamera(true)
                .setCrop(false)
                .setUploadPath("")
        );
    }


    @Override
    public void onUploadResult(int type, String url) {
        super.onUploadResult(type, url);
        Log.d(UserInfoActivity.class.getSimpleName(), "onUploadResult: ");
        // Only uploads started with REQUEST_PHOTO are added to the album, each url as a new photo.
        if (type == REQUEST_PHOTO) {
            mLetters.addPhoto(url, null);
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12700: the shown list is emptied and refilled from page 1. Load-more is re-enabled in
        // case an earlier empty page turned it off.
        if (requestCode == 12700) {
            userInfo.getProject_exp().clear();
            pageIndex = 1;
            smartRefreshLayout.setEnableLoadMore(true);
            showLoadingDialog();
            loadProjectExp();
        }
        // 12800 is the code goToEdit uses; the whole profile is fetched again.
        if (requestCode == 12800) {
            initData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save) {
            saveUserInfo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void saveUserInfo() {
        showLoadingDialog();
        List<String> uploadLetters = mLetters.getUploadPaths();
        // Joins the paths with commas and no trailing separator, e.g. [a, b, c] becomes "a,b,c".
        // An empty list sends an empty string.
        StringBuilder work_albums = new StringBuilder();
        for (int i = 0; i < uploadLetters.size(); i++) {
            if (i == 0) {
                work_albums = new StringBuilder(uploadLetters.get(i));
            } else {
                work_albums.append(",").append(uploadLetters.get(i));
            }
        }
        // The introduction is trimmed before sending. The loading dialog is dismissed only in
        // onSuccess.
        getApi(UserApi.class).updateUserInfo(
                et_context.getText().toString().trim(),
                work_albums.toString()
        ).enqueue(new MsgCallback<AppBean<String>>(getActivity()) {
            @Override
            public void onSuccess(AppBean<String> data) {
                dismissLoadingDialog();
                showToast(data.getMsg());
            }
        });
    }

    /**
     * Appends one photo entry per non-empty image, using the same URL as both thumbnail and media.
     * A null or empty varargs array adds nothing.
     */
    public final void addMediaModules(List<MediaModuleBean> medias, String... images) {
        if (images == null || images.length == 0) {
            return;
        }
        for (String image : images) {
            if (!StringUtils.isEmpty(image)) {
                MediaModuleBean media = new MediaModuleBean();
                media.setImageThumbUrl(image);
                media.setMediaUrl(image);
                media.setType(MediaType.Photo.type);
                medias.add(media);
            }
        }
    }

    @OnClick(R.id.tv_add_project_ex)
    public void addProjectEx() {
        // false with id 0 opens the editor for a new entry, in contrast to the edit path in
        // ProjectExClickListener.
        AddProjectExActivity.start(this, false, 0L);
    }

    @OnClick(R.id.info_card)
    public void goToEdit() {
        // 资料改完回来时(12800)重新加载
        startActivityForResult(new Intent(this, UserInfoEditActivity.class), 12800);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }


    @Override
    public void initData() {
        loadFirstPage();
    }

    public final void loadProjectExp() {
        // Requests page pageIndex with page size 10 and appends its project experiences to the
        // list already shown.
        getApi(UserApi.class).getUserInfo(pageIndex, 10)
                .enqueue(new MsgCallback<AppBean<UserInfoBean>>(this) {
                    @Override
                    public void onSuccess(AppBean<UserInfoBean> data) {
                        // A missing or empty page ends paging: load-more stays off until result
                        // 12700 re-enables it. Only project_exp is read from this reply.
                        if (data.getData().getProject_exp() == null || data.getData().getProject_exp().size() <= 0) {
                            showToast("没有更多啦");
                            smartRefreshLayout.setEnableLoadMore(false);
                        } else {
                            userInfo.getProject_exp().addAll(data.getData().getProject_exp());
                            projectExAdapter.notifyDataSetChanged();
                        }
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Resets pageIndex to 1 and requests that page. UserInfoCallback then replaces userInfo and
     * rebuilds the adapter.
     */
    public final void loadFirstPage() {
        pageIndex = 1;
        showLoadingDialog();
        getApi(UserApi.class).getUserInfo(pageIndex, 10)
                .enqueue(new UserInfoCallback(this, this));
    }

}
