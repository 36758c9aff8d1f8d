package org.welvelio.android.sahar.ui.home.activity.recruit;

import android.app.Activity;
import android.content.Intent;

import org.welvelio.android.sahar.common.UrlConstants;
import org.welvelio.android.sahar.common.config.PathConstants;
import org.welvelio.android.sahar.ui.home.activity.TxKzscWebActivity;

/**
 * 充值中心：H5 的充值页面（带支付的网页页面）
 */
public class SalaryBeanRechargeActivity extends TxKzscWebActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SalaryBeanRechargeActivity.class)
                .putExtra("url", UrlConstants.H5_BASE_URL + PathConstants.RECHARGE));
    }
}
