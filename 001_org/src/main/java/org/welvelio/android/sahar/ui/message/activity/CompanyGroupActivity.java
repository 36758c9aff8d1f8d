package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.ui.message.fragment.DepartmentFragment;

/**
 * 组织架构：本公司本部门的人员（DepartmentFragment），没有公司时不加载
 */
public class CompanyGroupActivity extends TitleActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CompanyGroupActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("组织架构");
        Long companyId = UserSession.getCompanyId();
        setContentFragment(DepartmentFragment.newInstance(UserSession.getGroupId(), companyId == null ? -1 : companyId, DepartmentFragment.empType));
    }
}
