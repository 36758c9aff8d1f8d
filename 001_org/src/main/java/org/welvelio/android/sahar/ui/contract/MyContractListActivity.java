package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;

import cc.velledex.android.basicuse.activity.TitleActivity;

import org.welvelio.android.sahar.ui.project.fragment.NewContractFragment;

/**
 * 我的合同：全部、待我签的、已签好的、已失效的（NewContractFragment 的四个页签）
 */
public class MyContractListActivity extends TitleActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyContractListActivity.class));
    }

    @Override
    protected void initView() {
        setTitle("我的合同");
        setContentFragment(NewContractFragment.newInstance(false, 1));
    }
}
