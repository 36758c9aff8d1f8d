package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueEditText;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

/**
 * Binds UserInfoEditActivity's fields and sends the rows to their pickers.
 */
public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  private View saveHeadView;

  private View goToNiChengView;

  private View editSkillsView;

  private View vtvSkillsCertificateView;

  private View vtvSkillLevelView;

  private View vtvEducationalLevelView;

  private View vtvPoliticalFaceView;

  private View vtvYiXiangXinziView;

  private View vtvCountyView;

  private View vtvYiXiangCountyView;

  private View goToAddressView;

  private View skillsResetView;

  private View skillsSubmitView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.drawerLayout_main = Utils.findRequiredViewAsType(source, R.id.drawerLayout_main, "field 'drawerLayout_main'", RelativeLayout.class);
    target.vet_working_years = Utils.findRequiredViewAsType(source, R.id.vet_working_years, "field 'vet_working_years'", ValueEditText.class);
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.vtv_user_id, "field 'mTvUserId'", ValueTextView.class);
    target.mTvNation = Utils.findRequiredViewAsType(source, R.id.vtv_nation, "field 'mTvNation'", ValueTextView.class);
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civ_avatar' and method 'saveHead'");
    target.civ_avatar = Utils.castView(view, R.id.civ_avatar, "field 'civ_avatar'", CircleImageView.class);
    saveHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_nicheng, "field 'civ_nicheng' and method 'goToNiCheng'");
    target.civ_nicheng = Utils.castView(view, R.id.civ_nicheng, "field 'civ_nicheng'", TextView.class);
    goToNiChengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToNiCheng();
      }
    });
    target.vtv_telephone = Utils.findRequiredViewAsType(source, R.id.vtv_telephone, "field 'vtv_telephone'", ValueTextView.class);
    target.vtv_real_name = Utils.findRequiredViewAsType(source, R.id.vtv_real_name, "field 'vtv_real_name'", ValueTextView.class);
    target.vtv_id_card_no = Utils.findRequiredViewAsType(source, R.id.vtv_id_card_no, "field 'vtv_id_card_no'", ValueTextView.class);
    target.vtv_gender = Utils.findRequiredViewAsType(source, R.id.vtv_gender, "field 'vtv_gender'", ValueTextView.class);
    target.vtv_birthday = Utils.findRequiredViewAsType(source, R.id.vtv_birthday, "field 'vtv_birthday'", ValueTextView.class);
    view = Utils.findRequiredView(source, R.id.vtv_my_skills, "field 'vtv_my_skills' and method 'editSkills'");
    target.vtv_my_skills = Utils.castView(view, R.id.vtv_my_skills, "field 'vtv_my_skills'", ValueTextView.class);
    editSkillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editSkills();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_skills_certificate, "field 'vtv_skills_certificate' and method 'vtvSkillsCertificate'");
    target.vtv_skills_certificate = Utils.castView(view, R.id.vtv_skills_certificate, "field 'vtv_skills_certificate'", ValueTextView.class);
    vtvSkillsCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vtvSkillsCertificate();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_skill_level, "field 'vtv_skill_level' and method 'vtvSkillLevel'");
    target.vtv_skill_level = Utils.castView(view, R.id.vtv_skill_level, "field 'vtv_skill_level'", ValueTextView.class);
    vtvSkillLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vtvSkillLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_educational_level, "field 'vtv_educational_level' and method 'vtvEducationalLevel'");
    target.vtv_educational_level = Utils.castView(view, R.id.vtv_educational_level, "field 'vtv_educational_level'", ValueTextView.class);
    vtvEducationalLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vtvEducationalLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_political_face, "field 'vtv_political_face' and method 'vtvPoliticalFace'");
    target.vtv_political_face = Utils.castView(view, R.id.vtv_political_face, "field 'vtv_political_face'", ValueTextView.class);
    vtvPoliticalFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vtvPoliticalFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_intentional_wage, "field 'vtv_intentional_wage' and method 'vtvYiXiangXinzi'");
    target.vtv_intentional_wage = Utils.castView(view, R.id.vtv_intentional_wage, "field 'vtv_intentional_wage'", ValueTextView.class);
    vtvYiXiangXinziView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vtvYiXiangXinzi();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_county, "field 'vtv_county' and method 'vtvCounty'");
    target.vtv_county = Utils.castView(view, R.id.vtv_county, "field 'vtv_county'", ValueTextView.class);
    vtvCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vtvCounty();
      }
    });
    view = Utils.findRequiredView(source, R.id.vtv_yixiang_county, "field 'vtv_yixiang_county' and method 'vtvYiXiangCounty'");
    target.vtv_yixiang_county = Utils.castView(view, R.id.vtv_yixiang_county, "field 'vtv_yixiang_county'", ValueTextView.class);
    vtvYiXiangCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vtvYiXiangCounty();
      }
    });
    target.rv_skills = Utils.findRequiredViewAsType(source, R.id.rv_skills, "field 'rv_skills'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vtv_address, "method 'goToAddress'");
    goToAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skills_reset, "method 'skillsReset'");
    skillsResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skillsReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_skills_submit, "method 'skillsSubmit'");
    skillsSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skillsSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.drawerLayout_main = null;
    target.vet_working_years = null;
    target.mTvUserId = null;
    target.mTvNation = null;
    target.civ_avatar = null;
    target.civ_nicheng = null;
    target.vtv_telephone = null;
    target.vtv_real_name = null;
    target.vtv_id_card_no = null;
    target.vtv_gender = null;
    target.vtv_birthday = null;
    target.vtv_my_skills = null;
    target.vtv_skills_certificate = null;
    target.vtv_skill_level = null;
    target.vtv_educational_level = null;
    target.vtv_political_face = null;
    target.vtv_intentional_wage = null;
    target.vtv_county = null;
    target.vtv_yixiang_county = null;
    target.rv_skills = null;

    saveHeadView.setOnClickListener(null);
    saveHeadView = null;
    goToNiChengView.setOnClickListener(null);
    goToNiChengView = null;
    editSkillsView.setOnClickListener(null);
    editSkillsView = null;
    vtvSkillsCertificateView.setOnClickListener(null);
    vtvSkillsCertificateView = null;
    vtvSkillLevelView.setOnClickListener(null);
    vtvSkillLevelView = null;
    vtvEducationalLevelView.setOnClickListener(null);
    vtvEducationalLevelView = null;
    vtvPoliticalFaceView.setOnClickListener(null);
    vtvPoliticalFaceView = null;
    vtvYiXiangXinziView.setOnClickListener(null);
    vtvYiXiangXinziView = null;
    vtvCountyView.setOnClickListener(null);
    vtvCountyView = null;
    vtvYiXiangCountyView.setOnClickListener(null);
    vtvYiXiangCountyView = null;
    goToAddressView.setOnClickListener(null);
    goToAddressView = null;
    skillsResetView.setOnClickListener(null);
    skillsResetView = null;
    skillsSubmitView.setOnClickListener(null);
    skillsSubmitView = null;
  }
}
