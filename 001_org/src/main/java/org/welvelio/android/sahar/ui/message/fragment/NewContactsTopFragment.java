package org.welvelio.android.sahar.ui.message.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.welvelio.android.sahar.R;

/**
 * 项目工友群的成员：上方显示公司、项目和人数，下面同 NewContactsFragment
 */
public class NewContactsTopFragment extends NewContactsFragment {

    public static NewContactsTopFragment newInstance(int status, long id, String company, String project, int number, int kind) {
        NewContactsTopFragment fragment = new NewContactsTopFragment();
        Bundle args = arguments(status, id);
        args.putString("company", company);
        args.putString("project", project);
        args.putInt("number", number);
        args.putInt("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_m_newmessage__contacts_top;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView top = view.findViewById(R.id.contacts_top_info);
        top.setText(getStringArgument("company") + "\n" + getStringArgument("project") + "（" + getIntArgument("number", 0) + "人）");
    }
}
