package org.welvelio.android.sahar.ui.contract;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.network.MsgCallback;

import org.welvelio.android.sahar.bean.contract.WagesExamDetailBean;
import org.welvelio.android.sahar.network.api.CollectService;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 我的证书：证书名称、编号、有效期和证书图片。
 */
public class WagesMyBookDetailActivity extends WagesTypDetailActivity {

    public static void start(Context context, long certId, long examId) {
        context.startActivity(new Intent(context, WagesMyBookDetailActivity.class).putExtra("cert_id", certId).putExtra("exam_id", examId));
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的证书");
    }

    @Override
    protected void loadData() {
        getApi(CollectService.class).getCertDetail(getLongExtra("cert_id", 0L)).enqueue(new MsgCallback<AppBean<WagesExamDetailBean>>(getContext()) {
            @Override
            public void onSuccess(AppBean<WagesExamDetailBean> bean) {
                if (bean.getData() != null) {
                    bind(bean.getData());
                }
            }
        });
    }

    @Override
    protected void bind(WagesExamDetailBean data) {
        title.setText(data.getCert_name());
        city.setText(data.getCity_name());
        time.setText("有效期至" + data.getValid_time());
        state.setText("证书编号：" + data.getCert_no());
        content.setText(data.getTitle());
        action.setVisibility(View.GONE);
        ImageLoader.load(getContext(), image, data.getCert_url());
    }
}
