package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.ui.message.fragment.DepartmentFragment;

/**
 * 公司架构：本公司的人员（DepartmentFragment），点一行看名片
 */
public class CompanyGroupActivity extends TitleActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CompanyGroupActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("公司架构");
        Long cid = UserSession.getCompanyId();
        setContentFragment(DepartmentFragment.newInstance(0, cid == null ? 0 : cid, DepartmentFragment.empType));
    }
}
