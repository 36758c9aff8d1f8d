/*
 * Loads one project's details by id and type, shows them in a header and two or three tabbed
 * pages, and lets a permitted user accept or refuse undertaking the project. The static start
 * checks the view permission and launches the page for a result, passing the id and type that
 * initViews reads back. initData calls loadDetails, whose callback hands the payload to
 * showDetails; that method fills the header, builds the pages and sets unitId. Accept and refuse
 * only act once unitId is set. Refusal goes through a text editor page whose result comes back to
 * onActivityResult.
 */
package org.welvelio.android.sahar.ui.project.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.fargment.FragmentAdapter;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ScrollableViewPager;
import cc.velledex.android.basicuse.widget.ValueTextView;

import java.util.ArrayList;
import java.util.List;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.project.ProjectDetailsBean;
import org.welvelio.android.sahar.bean.project.ProjectDetailsBean2;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.network.api.ProjectApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.base.activity.CommonEditTextActivity;
import org.welvelio.android.sahar.ui.project.fragment.ProjectAttachmentFragment;
import org.welvelio.android.sahar.ui.project.fragment.ProjectDetailsFragment;
import org.welvelio.android.sahar.ui.project.fragment.SpecificTaskFragment;

public class ProjectDetailsActivity extends TitleActivity {

  /**
   * Request code used by start, so the calling activity sees this code in its onActivityResult
   * when finishWithResult sets RESULT_OK.
   */
  public static final int REQUEST_PROJECT_DETAILS = 2;

  /**
   * Returns without launching when RoleChecker denies "ViewProject"; otherwise the "pid" and
   * "type" extras set here are the ones initViews reads.
   */
  public static void start(Activity activity, long pid, String type) {
    if (RoleChecker.isDenied("ViewProject")) {
      return;
    }
    Intent intent = new Intent(activity, ProjectDetailsActivity.class);
    intent.putExtra("pid", pid);
    intent.putExtra("type", type);
    activity.startActivityForResult(intent, REQUEST_PROJECT_DETAILS);
  }

  /**
   * Maps a project name to a kind string: a name starting with the fixed bracketed prefix gives
   * "sub", and any other name, null included, gives "son".
   */
  public static String getProjectKind(String name) {
    if (name != null && name.startsWith("【子项目】")) {
      return "sub";
    }
    return "son";
  }

  @BindView(R.id.Name)
  TextView mName;
  @BindView(R.id.TabLayout)
  TabLayout mTabLayout;
  @BindView(R.id.ViewPager)
  ScrollableViewPager mViewPager;
  @BindView(R.id.Company)
  ValueTextView mCompany;
  @BindView(R.id.PersonInChargeName)
  ValueTextView mPersonInChargeName;
  @BindView(R.id.ActionLayout)
  LinearLayout mActionLayout;
  @BindView(R.id.Accept)
  TextView mAccept;
  @BindView(R.id.Refuse)
  TextView mRefuse;

  /**
   * Set from the "pid" extra in initViews and used by every request this page sends.
   */
  private Long projectId; // 子项目id
  /**
   * Taken from the loaded project in showDetails; while it is still null, the accept and refuse
   * paths return without doing anything.
   */
  private Long unitId;
  private String type;
  /**
   * True only when the "type" extra is exactly "son"; it picks the status text and is passed to
   * the task page.
   */
  private Boolean isSon;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_m_project__project_details;
  }

  @Override
  protected void initViews() {
    // A missing id comes back as null, and the page is closed instead of reading the type.
    projectId = getExtra("pid", (Long) null);
    if (projectId == null) {
      closePage();
      return;
    }
    type = getStringExtra("type");
    isSon = "son".equals(type);
  }

  @Override
  protected void initData() {
    loadDetails();
  }

  /**
   * The loading indicator shown here is dismissed by showDetails on every one of its paths once
   * the request succeeds.
   */
  private void loadDetails() {
    showLoading();
    getService(ProjectApi.class).getProjectDetails(projectId, type)
        .enqueue(new MsgCallback<AppBean<ProjectDetailsBean2>>(getContext()) {
          @Override
          public void onSuccess(AppBean<ProjectDetailsBean2> bean) {
            showDetails(bean.getData());
          }
        });
  }

  /**
   * Null data shows a toast; a missing sub-project or other-info part only dismisses loading,
   * leaving the header empty and unitId unset.
   */
  private void showDetails(ProjectDetailsBean2 data) {
    if (data == null) {
      showToast((CharSequence) "数据有误");
      dismissLoading();
      return;
    }
    ProjectDetailsBean base = data.getProjectSub();
    ProjectDetailsBean2.OtherInfoBean otherInfo = data.getOtherInfo();
    if (base == null || otherInfo == null) {
      dismissLoading();
      return;
    }

    // From here on the accept and refuse guards can pass.
    unitId = base.getUnit_cid();
    dismissLoading();

    mName.setText(base.getProject_name());
    mCompany.setText(otherInfo.getParentCompanyName());
    mPersonInChargeName.setText(base.getUndertake_principalname());
    mPersonInChargeName.setTextRight(CommonUtils.getStatusText(base.getStatus(), isSon));
    // The action row is only ever shown here; a successful accept or refuse is what hides it
    // again.
    if (base.isIsundertake()) {
      mActionLayout.setVisibility(View.VISIBLE);
    }

    // Clearing first stops pages from stacking up if details are shown more than once.
    fragments.clear();
    fragments.add(ProjectDetailsFragment.newInstance(data));
    fragments.add(
        SpecificTaskFragment.newInstance(projectId, base.getProject_name(), isSon.booleanValue()));
    // The titles must match the fragments one to one: two pages by default, and with an attachment
    // source both arrays grow to three, so the third tab shows the attachment page.
    String[] titles = new String[]{"项目详情", "具体任务"};
    if (data.getAttachment() != null && data.getAttachment().getSourceAttachment() != null) {
      titles = new String[]{"项目详情", "具体任务", "项目文件"};
      fragments.add(ProjectAttachmentFragment.newInstance(data.getAttachment().getSourceAttachment()));
    }
    adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
    adapter.setTitles(titles);
    mViewPager.setAdapter(adapter);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    // Tabs take their labels from the adapter's titles, so this runs after the adapter is set.
    mTabLayout.setupWithViewPager(mViewPager);
  }

  FragmentAdapter adapter;
  List<Fragment> fragments = new ArrayList<>();

  /**
   * Sets RESULT_OK so the caller that used start gets the request code REQUEST_PROJECT_DETAILS
   * with an OK result.
   */
  public void finishWithResult() {
    setResult(RESULT_OK);
    finishPage();
  }

  @OnClick(R.id.Accept)
  public void onMAcceptClicked() {
    // The accept call goes out only after the permission check, the id and unitId guard, and a
    // confirm dialog in that order.
    if (RoleChecker.isDenied("SubProjReceive")) {
      return;
    }
    // Comparing the Long with -1 unboxes it.
    if (projectId == -1 || unitId == null) {
      return;
    }
    CommonUtils.showConfirm(getContext(), "提示", "确认通过？",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            showLoading();
            getService(ProjectApi.class)
                .accept(projectId, unitId)
                .enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
                  @Override
                  public void onSuccess(AppBean<Boolean> bean) {
                    dismissLoading();
                    showToast((CharSequence) "承接通过");
                    mActionLayout.setVisibility(View.GONE);
                  }
                });
          }
        });
  }

  @OnClick(R.id.Refuse)
  public void onMRefuseClicked() {
    // The same guards as accept keep the editor from opening before the details have loaded.
    if (RoleChecker.isDenied("SubProjReceive")) {
      return;
    }
    if (projectId == -1 || unitId == null) {
      return;
    }
    // The refuse reason comes back to onActivityResult under request code 10302.
    CommonEditTextActivity.start(getContext(), 10302,
        3, "拒绝承接", "拒绝理由", "详细内容");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result other than OK is ignored for every request code.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 10200:
        // An OK result for request 10200 closes this page and passes OK on to its own caller.
        finishWithResult();
        break;
      case 10302:
        if (data == null) {
          return;
        }
        // Both texts must be present; the first and second are sent as the refuse call's last two
        // arguments.
        if (!data.hasExtra("text1") || !data.hasExtra("text2")) {
          return;
        }
        // The guards are checked again here because this path is reached through the result and
        // not through the click handler.
        if (projectId == -1 || unitId == null) {
          return;
        }
        String text1 = data.getStringExtra("text1");
        String text2 = data.getStringExtra("text2");
        showLoading();
        getService(ProjectApi.class)
            .refuse(projectId, unitId, text1, text2)
            .enqueue(new MsgCallback<AppBean<Boolean>>(getContext()) {
          @Override
          public void onSuccess(AppBean<Boolean> booleanAppBean) {
            dismissLoading();
            showToast((CharSequence) "承接拒绝");
            mActionLayout.setVisibility(View.GONE);
          }
        });
        break;
    }
  }
}
