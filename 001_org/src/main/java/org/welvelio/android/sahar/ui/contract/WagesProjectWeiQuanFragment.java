package org.welvelio.android.sahar.ui.contract;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cc.velledex.android.basicuse.fargment.BaseFragment;

/**
 * 维权告示牌：项目、施工企业、所在地区和欠薪投诉的途径。
 */
public class WagesProjectWeiQuanFragment extends BaseFragment {

    public static WagesProjectWeiQuanFragment newInstance(long pid, long cid, String companyName, String projectName, String area) {
        Bundle bundle = new Bundle();
        bundle.putLong("pid", pid);
        bundle.putLong("cid", cid);
        bundle.putString("companyName", companyName);
        bundle.putString("projectName", projectName);
        bundle.putString("area", area);
        WagesProjectWeiQuanFragment fragment = new WagesProjectWeiQuanFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView() {
        Bundle args = getArguments();
        TextView board = new TextView(getHostContext());
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        board.setPadding(padding, padding, padding, padding);
        board.setLineSpacing(0, 1.4f);
        board.setText("项目名称：" + args.getString("projectName") + "\n施工企业：" + args.getString("companyName")
                + "\n所在地区：" + args.getString("area")
                + "\n\n农民工工资须按月足额支付。工资被拖欠的，可以在\"投诉建议\"里投诉，或拨打劳动保障监察电话12333。");
        return board;
    }
}
