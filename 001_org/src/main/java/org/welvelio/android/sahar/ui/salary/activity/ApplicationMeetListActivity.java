/*
 * Shows a screen where a worker picks meeting projects and submits a sign-in application. On load
 * it fetches page 1 of the project list and, separately, the profile for the meeting id passed in
 * the "mid" extra; the profile fills the header and is cached in fields and in UserPrefs. Tapping
 * a row flips its candelete flag, and the add button opens a search screen whose pick is prepended
 * with the flag set. Send posts every flagged project with the profile read from UserPrefs, then
 * closes the screen. Scrolling to the end loads the next page of 20 and appends it.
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
import cc.velledex.android.basicuse.util.FormatUtil;
import cc.velledex.android.basicuse.util.ToastUtil;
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
import org.welvelio.android.sahar.network.api.ApplySignInApi;
import org.welvelio.android.sahar.network.api.UserInfoApi;
import org.welvelio.android.sahar.ui.base.activity.MediaActivity3;
import org.welvelio.android.sahar.ui.recruitment.MeetingListSearchActivity;
import org.welvelio.android.sahar.ui.salary.adapter.MeetProjectListAdapter;
import org.welvelio.android.sahar.view.OnePersonAlertDialog;
import org.welvelio.android.sahar.view.PersonAlertDialog;

public class ApplicationMeetListActivity extends MediaActivity3 implements View.OnClickListener {

	/**
	 * These three belong to this instance; they are set only by the loadUserInfo callback and stay
	 * null until it succeeds, and the edit icon does nothing before then.
	 */
	private String realName;
	private String phone;
	private String idCardNo;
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
	private MeetProjectListAdapter meetAdapter;
	/**
	 * Backing list shared with the adapter; callbacks change it in place and then notify the
	 * adapter, so it must not be swapped for a new list.
	 */
	private List<MeetprojectListBean> projectList = new ArrayList<>();
	/**
	 * 1-based page of the next list request; loadData resets it to 1 and each load-more increments
	 * it before fetching.
	 */
	private int pageIndex = 1;
	/**
	 * Profile id from the last successful loadUserInfo; it stays 0 until then and is sent as the
	 * applicant id.
	 */
	private long userId;
	/**
	 * Meeting id from the "mid" extra; null when opened through start, and passed as-is to the
	 * profile request and both edit dialogs.
	 */
	private String meetId;
	private MeetprojectHomeBean homeBean = new MeetprojectHomeBean();
	private PersonAlertDialog personEditDialog;
	private OnePersonAlertDialog onePersonEditDialog;
	private int dialogMode;
	/**
	 * Wait in milliseconds before an edit dialog's confirm handler reads UserPrefs back into the
	 * header.
	 */
	private static final int DELAY_MILLIS = 500;

	/**
	 * Opens the screen without a "mid" extra; CLEAR_TOP together with SINGLE_TOP brings back an
	 * instance already in the task instead of stacking a new one.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, ApplicationMeetListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	// 带mid的
	public static void startWithMid(Context context, String mid) {
		// Same as start but carries the meeting id and uses default launch flags, so each call
		// adds a new instance.
		Intent intent = new Intent(context, ApplicationMeetListActivity.class);
		intent.putExtra("mid", mid);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_m_application_meeting_project_list;
	}

	@Override
	protected void loadData() {
		// Reset first so the page-1 response clears the list rather than appending to it.
		pageIndex = 1;
		loadMeetProjects();
		loadUserInfo();

	}


	@Override
	protected void initView() {
		// Pull-to-refresh is off; only load-more at the bottom triggers a fetch.
		smartRefreshLayout.setEnableRefresh(false);
		smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Closes the footer after 2000 ms whether or not the request below has answered.
				smartRefreshLayout.finishLoadMore(2000);
				pageIndex++;
				loadMeetProjects();
			}
		});
		editIv.setOnClickListener(this);
		Avatar.setOnClickListener(this);
		send.setOnClickListener(this);
		add_project.setOnClickListener(this);
		// loadUserInfo sends this value with its request.
		meetId = getStringExtra("mid");

		meetingProjectList.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getAppContext());
		manager.setSmoothScrollbarEnabled(true);
		manager.setAutoMeasureEnabled(true);
		meetingProjectList.setLayoutManager(manager);
		meetingProjectList.setItemAnimator(new DefaultItemAnimator());
		meetAdapter = new MeetProjectListAdapter(getActivityContext(), projectList, 0);
		meetingProjectList.setAdapter(meetAdapter);
		// A tap flips the row's candelete flag; the send handler submits only rows with the flag
		// set, so this works as select and deselect.
		meetAdapter.setOnitemClickListener(new OnProjectClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (projectList.get(position).isCandelete()) {
					projectList.get(position).setCandelete(false);
				} else {
					projectList.get(position).setCandelete(true);
				}
				meetAdapter.notifyDataSetChanged();
			}
		});
		meetingProjectList.setNestedScrollingEnabled(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 11 is the request code used by the add-project button.
		if (requestCode == 11 && resultCode == RESULT_OK) {
			MeetprojectListBean searchResultBean = (MeetprojectListBean) data.getSerializableExtra("project");
			// Marked as selected so send submits it unless it is tapped off.
			searchResultBean.setCandelete(true);
			// A project whose pid is already listed is ignored, leaving the existing row and its
			// flag as they are.
			for (int i = 0; i < projectList.size(); i++) {
				if (searchResultBean.getPid() == projectList.get(i).getPid()) {
					return;
				}
			}
			// Prepended so the pick shows at the top; the list is non-empty afterwards, so the
			// check below shows the list and hides the empty-state views.
			projectList.add(0, searchResultBean);
			if (projectList.size() == 0) {
				no_image.setVisibility(View.VISIBLE);
				no_text.setVisibility(View.VISIBLE);
				smartRefreshLayout.setVisibility(View.GONE);
			} else {
				no_image.setVisibility(View.GONE);
				no_text.setVisibility(View.GONE);
				smartRefreshLayout.setVisibility(View.VISIBLE);
			}
			meetAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_project:
				// The search screen's pick comes back in onActivityResult under request code 11.
				Intent intent = new Intent(this, MeetingListSearchActivity.class);
				intent.putExtra("iswage",false);
				startActivityForResult(intent, 11);
				break;
			// 编辑个人信息
			case R.id.edit_iv:
				if (idCardNo == null || realName == null) {
					break;
				}
				// The full dialog opens only when both name and id number are empty; if either
				// holds text the other dialog is used.
				if (idCardNo.equals("") && realName.equals("")) {
					showPersonEditDialog();
				} else {
					showOnePersonEditDialog();
				}
				break;

			case R.id.send:

				// An empty id card number shows a toast and the request is not sent.
				if (UserPrefs.getIdCardNo().equals("")) {
					ToastUtil.show("身份证号码不能为空");
					break;
				}
				// Profile values come from UserPrefs, not the fields above, so whatever the
				// dialogs saved to prefs is sent; userId is 0 if the profile never loaded.
				DetermineBean employeesignin = new DetermineBean();
				employeesignin.setAvatar(UserPrefs.getAvatar());
				employeesignin.setMobilephone(UserPrefs.getMobilephone());
				employeesignin.setId(userId);
				employeesignin.setId_card_no(UserPrefs.getIdCardNo());
				employeesignin.setReal_name(UserPrefs.getRealName());

				List<DetermineBean.ProjectInfoInput> list = new ArrayList<>();
				DetermineBean.ProjectInfoInput projectInfoInput;
				// Only flagged rows go in, with pid turned into a string; with none flagged an
				// empty project list is still sent.
				for (int i = 0; i < projectList.size(); i++) {
					if (projectList.get(i).isCandelete()) {
						projectInfoInput = new DetermineBean.ProjectInfoInput();
						projectInfoInput.setPid(projectList.get(i).getPid() + "");
						projectInfoInput.setProject_name(projectList.get(i).getName());
						list.add(projectInfoInput);
					}
				}
				employeesignin.setProject_list(list);
				JSONObject params = new JSONObject();
				// The whole bean is serialised to a compact JSON string and sent as the single
				// value under key "parm".
				params.put("parm", JSON.toJSONString(employeesignin, false));
				createApi(ApplySignInApi.class).applyEmployeeSignIn(params).enqueue(new MsgCallback<AppBean<Boolean>>(getActivityContext()) {
					@Override
					public void onSuccess(AppBean<Boolean> data) {
						// Both branches show the server message, and the screen closes either way.
						if (Boolean.TRUE.equals(data.getData())) {
							ToastUtil.show(data.getMsg());
						} else {
							ToastUtil.show(data.getMsg());
						}
						dismissLoading();
						ApplicationMeetListActivity.this.finish();
					}
				});
				break;

			case R.id.Avatar:
				// Square crop with compression; the uploaded file name arrives in
				// onAvatarUploaded.
				startMediaActivity(new MediaActivity.Options().setAspectRatio(1f, 1f).setCrop(true).setCompress(true).setTitle(""));
				break;

			default:
				break;
		}
	}




	@Override
	protected void onAvatarUploaded(int requestCode, String filename) {
		super.onAvatarUploaded(requestCode, filename);
		// Stored in prefs so a later send uses the new avatar.
		UserPrefs.setAvatar(filename);
		ImageLoader.load(getActivityContext(), Avatar, filename);
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	/**
	 * 加载会议工程
	 **/
	private void loadMeetProjects() {
		showLoading();
		// Captured so the response is judged by the page it asked for, even if a load-more has
		// changed pageIndex meanwhile.
		final int requestPage = pageIndex;
		createApi(UserInfoApi.class).getMeetProjectList(pageIndex, 20).enqueue(new MsgCallback<AppListBean<MeetprojectListBean>>(this) {
			@Override
			public void onSuccess(AppListBean<MeetprojectListBean> data) {
				dismissLoading();
				// A null payload leaves the list and the empty-state views untouched.
				if (data.getData() != null) {
					if (requestPage == 1) {
						projectList.clear();
					}
					projectList.addAll(data.getData());
					meetAdapter.notifyDataSetChanged();

					// Shows the empty-state image and text in place of the list when nothing has
					// been loaded.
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
	 * 加载个人信息
	 **/
	private void loadUserInfo() {
		// The success handler below changes the header only when the response carries data.
		createApi(UserInfoApi.class).getMeetProjectHome(meetId).enqueue(
				 new SilenceCallback<AppBean<MeetprojectHomeBean>>(getActivityContext()) {
					 @Override
					 public void onSilentSuccess(AppBean<MeetprojectHomeBean> data) {
						 if (data.getData() != null) {
							 homeBean = data.getData();
							 // 头像
							 ImageLoader.load(getActivityContext(), Avatar, data.getData().getIndex_data().getAvatar());

							 // 个人姓名手机号
							 if (data.getData().getIndex_data().getReal_name().equals("")) {
								 Name.setText("姓名");
								 Name.setTextColor(getResources().getColor(R.color.gray40));
							 } else {
								 Name.setText(data.getData().getIndex_data().getReal_name());
								 Name.setTextColor(getResources().getColor(R.color.gray80));
							 }
							 realName = data.getData().getIndex_data().getReal_name();
							 Phone.setText(data.getData().getIndex_data().getMobilephone());
							 if (data.getData().getIndex_data().getId_card_no().equals("")) {
								 id_card_no.setText("身份证号码");
								 id_card_no.setTextColor(getResources().getColor(R.color.gray40));
							 } else {
								 id_card_no.setText(data.getData().getIndex_data().getId_card_no());
								 id_card_no.setTextColor(getResources().getColor(R.color.gray80));
							 }
							 idCardNo = data.getData().getIndex_data().getId_card_no();
							 phone = data.getData().getIndex_data().getMobilephone();

							 // The toolbar title is cleared and the name from the response goes
							 // into title_tv instead.
							 setTitle("");
							 title_tv.setText(data.getData().getIndex_data().getName());
							 userId = data.getData().getIndex_data().getId();
							 //同步到个人信息
							 UserPrefs.setAvatar(data.getData().getIndex_data().getAvatar());
							 UserPrefs.setRealName(data.getData().getIndex_data().getReal_name());
							 UserPrefs.setMobilephone(data.getData().getIndex_data().getMobilephone());
						 }
					 }
				 }
		);
	}

	/**
	 * 修改个人信息
	 **/
	private void showOnePersonEditDialog() {
		// Used when the profile already has a name or id number; the confirm button is given
		// userId and meetId.
		onePersonEditDialog = new OnePersonAlertDialog(getActivityContext()).builder();
		onePersonEditDialog.initViews().setTitle("修改信息").setUserInfo(realName, phone, idCardNo).setNegativeButton("取消", R.color.colorTextUnfocused, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onePersonEditDialog.dismiss();
			}
		}).setPositiveButton(userId, meetId, "确定", R.color.lfile_colorPrimary, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After DELAY_MILLIS the phone is read back from UserPrefs; a bad format only
				// shows a toast, and the text is updated anyway.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (!FormatUtil.isMobilePhone(UserPrefs.getMobilephone())) {
							ToastUtil.show("手机格式错误请重新输入");
						}
						Phone.setText(UserPrefs.getMobilephone());
					}
				}, DELAY_MILLIS);
			}
		}).show();
	}

	/**
	 * 编辑个人信息
	 **/
	private void showPersonEditDialog() {
		// Used when both name and id number are empty.
		personEditDialog = new PersonAlertDialog(getActivityContext()).builder();
		personEditDialog.initViews().setTitle("修改信息").setUserInfo(realName, phone, idCardNo).setNegativeButton("取消", R.color.colorTextUnfocused, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				personEditDialog.dismiss();
			}
		}).setPositiveButton(userId, meetId, "确定", R.color.lfile_colorPrimary, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These checks run at once, before the delay, and only warn; the header is
				// refreshed from UserPrefs in either case.
				if (!FormatUtil.isMobilePhone(UserPrefs.getMobilephone())) {
					showToast("手机格式错误请重新输入");
				}
				if (!FormatUtil.isIdCardNo(UserPrefs.getIdCardNo())) {
					showToast("请填写正确的身份证号码");
				}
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
