/*
 * Shows a single message fetched by id, with an Ok button that closes the screen. start puts the
 * id into the intent and initData reads it back. loadData stops with a toast when the id is
 * missing; otherwise loadDetails shows a loading indicator and asks MessageApi.getMessage for the
 * record. On success the indicator is dismissed and the payload goes to showMessage, which fills
 * the title, date and content views or shows the same toast when the payload is null.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.utils.TextViewUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.MessageBean;
import org.welvelio.android.sahar.network.api.MessageApi;
import org.welvelio.android.sahar.network.bean.AppBean;

public class MessageDetailsActivity extends TitleActivity {

    //===================================================================================================================
    // 属性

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

    //===================================================================================================================
    // 成员变量

    private String id;

    //===================================================================================================================
    // onEvent

    @OnClick(R.id.Ok)
    public void onVOkClick() {
        closeActivity();
    }

    //===================================================================================================================
    // 跳转

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //===================================================================================================================
    // life methods

    @Override
    protected void initData() {
        // Null is passed as the default for the lookup; loadData checks the result before any
        // request is made.
        id = getIntentString("id", null);
    }

    @Override
    protected void loadData() {
        // Without an id no request is sent and the views keep their layout values.
        if(id == null) {
            showToast((CharSequence)"信息有误");
            return;
        }
        loadDetails();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_message__bulletin_details;
    }

    //===================================================================================================================
    // others

    private void loadDetails(){
        // Paired with dismissLoading inside onSuccess below.
        showLoading();
        getService(MessageApi.class)
        .getMessage(id)
        .enqueue(new MsgCallback<AppBean<MessageBean>>(getContext()){
            @Override
            public void onSuccess(AppBean<MessageBean> body) {
                dismissLoading();
                // getData may be null even on success; showMessage handles that case.
                showMessage(body.getData());
            }
        });
    }

    private void showMessage(MessageBean message){
        // A null payload gets the same toast as a missing id, and no view is changed.
        if(message == null) {
            showToast((CharSequence)"信息有误");
            return;
        }
        mTitle.setText(message.getTitle());
        // The date view receives the createtime value from the bean.
        mDate.setText(message.getCreatetime());
        TextViewUtils.setText(mContent, message.getContent());
    }


}
