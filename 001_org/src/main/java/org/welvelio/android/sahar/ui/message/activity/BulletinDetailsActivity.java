/*
 * Shows one bulletin. start passes its id as the "id" extra and initParams reads it back. initData
 * then fetches the details from the server and fills the title, category, date, content and an
 * optional image. A missing id or a null response body shows a toast and leaves the fields
 * unfilled.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.util.DateUtils;
import cc.velledex.android.basicuse.util.StringUtils;
import cc.velledex.android.basicuse.util.TextViewUtils;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.bulletin.StaffBean;
import org.welvelio.android.sahar.network.api.HomeApi;
import org.welvelio.android.sahar.network.bean.AppBean;

/**
 * 通告详情
 */
public class BulletinDetailsActivity extends TitleActivity {

    @BindView(R.id.Title)
    TextView mTitle;
    @BindView(R.id.Category)
    TextView mCategory;
    @BindView(R.id.Date)
    ValueTextView mDate;
    @BindView(R.id.Content)
    TextView mContent;
    @BindView(R.id.Img)
    ImageView vImg;

    /**
     * Null when the launching intent carried no "id" extra, and initData checks for this before
     * any request is made.
     */
    private String bulletinId;  //通告Id

    public static void start(Context context, String bulletinId) {
        Intent intent = new Intent(context, BulletinDetailsActivity.class);
        intent.putExtra("id", bulletinId);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        bulletinId = getIntentExtra("id", (String) null);
    }

    @Override
    protected void initData() {
        if (bulletinId == null) {
            showToast("信息有误");
            return;
        }
        loadBulletin();
    }

    private void loadBulletin() {
        // The loading indicator is hidden in onSuccess, before the fields are filled.
        showLoading();
        createService(HomeApi.class).getBulletinDetail(bulletinId)
                .enqueue(new MsgCallback<AppBean<StaffBean>>(getContext()) {
                    @Override
                    public void onSuccess(AppBean<StaffBean> entity) {
                        hideLoading();
                        bindBulletin(entity.getData());
                    }
                });
    }

    private void bindBulletin(StaffBean bulletin) {
        // Guards the case where the server answers without any bulletin data.
        if (bulletin == null) {
            showToast("信息有误");
            return;
        }
        mTitle.setText(bulletin.getTitle());
            TextViewUtils.setText(mCategory, bulletin.getCategory());
        mDate.setText(DateUtils.formatDate(bulletin.getCreate_time()));
        TextViewUtils.setText(mContent, bulletin.getContent());
        String attachment = bulletin.getAttachment();
        // The image view is made visible only when an attachment is present, and otherwise it
        // keeps the visibility it has in the layout.
        if (!StringUtils.isEmpty(attachment)) {
            vImg.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(getContext(), vImg, attachment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_message__bulletin_details;
    }

    @OnClick(R.id.Ok)
    public void onVOkClick() {
        // The Ok button only closes the page, and its click arrives through the debounced listener
        // set in the view binding.
        closePage();
    }


}
