/*
 * Shows an interview invitation or an employment notice fetched by id, with a button that opens
 * the contract screen. start puts "type" and "id" into the intent. initData closes the screen when
 * type is missing, then relabels the title, two field labels and the button for types 2 and 3.
 * loadData closes when id is missing; otherwise it fetches the record through
 * MessageApi.getMessage. bindMessage stores the result, fills the views and shows the button, and
 * onVOkClicked reads that stored message to start ContractDetailsActivity.
 */
package org.welvelio.android.sahar.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.message.InterviewBean;
import org.welvelio.android.sahar.bean.message.MessageBean;
import org.welvelio.android.sahar.network.api.MessageApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.contract.ContractDetailsActivity;

public class OfferDetailsActivity extends TitleActivity {

    //===================================================================================================================
    // 属性

    @BindView(R.id.Title)
    TextView vTitle;

    @BindView(R.id.ProjectName)
    ValueTextView vProjectName;

    @BindView(R.id.Content)
    TextView vContent;

    @BindView(R.id.DateTime)
    ValueTextView vDateTime;

    @BindView(R.id.Address)
    ValueTextView vAddress;

    @BindView(R.id.Ok)
    TextView vOk;

    //===================================================================================================================
    // 成员变量

    private String id;

    /**
     * Boxed so a missing "type" extra shows up as null instead of a number.
     */
    private Integer type;

    /**
     * Null until bindMessage receives non-null data; button clicks are ignored until then.
     */
    private MessageBean message;

    //===================================================================================================================
    // onEvent

    @OnClick(R.id.Ok)
    public void onVOkClicked() {
        if(message == null) return;
        // The last argument is true for any message type other than 3, and for type 3 only when
        // ishandle is 2. For example, type 2 gives true, type 3 with ishandle 2 gives true, and
        // type 3 with ishandle 1 gives false. It tests the server's message.getType(), not the
        // intent's type.
        ContractDetailsActivity.start(
                getContext(), message.getBus_id(),
                message.getType(),
                message.getInterviewPlace(),
                message.getType() != 3 || message.getIshandle() == 2
        );
    }

    @OnClick(R.id.Address)
    public void onVAddressClicked() {
    }

    //===================================================================================================================
    // 跳转

    public static void start(
            Context context,
            int type,
            String id
    ) {
        Intent intent = new Intent(context, OfferDetailsActivity.class);
        // Stored as an int extra and read back in initData as a nullable Integer.
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    //===================================================================================================================
    // life methods

    @Override
    protected void initData() {
        type = getIntentInteger("type", null);
        id = getIntentString("id", null);

        if(type == null) {
            closeActivity();
            return;
        }

        // 2: interview invitation, 3: employment notice
        if(type.intValue() == 2){
            setTitle("面试邀请");
            vDateTime.setTextLeft("面试时间：");
            vAddress.setTextLeft("面试地点：");
            vOk.setText("查看合同");
        } else if(type.intValue() == 3) {
            setTitle("录用通知");
            vDateTime.setTextLeft("报到时间：");
            vAddress.setTextLeft("报到地点：");
            vOk.setText("回复企业");
        }
    }

    @Override
    protected void loadData() {
        // Without an id no request is sent.
        if(id == null) {
            closeActivity();
            return;
        }

        showLoading();
        getService(MessageApi.class)
        .getMessage(id)
        .enqueue(new MsgCallback<AppBean<MessageBean>>(getContext()){
            @Override
            public void onSuccess(AppBean<MessageBean> body) {
                dismissLoading();
                bindMessage(body.getData());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_m_message__offer_details;
    }

    //===================================================================================================================
    // others

    private void bindMessage(MessageBean message){
        // Returning here leaves message null and skips the setVisibility call below, so this path
        // never shows the button.
        if(message == null) {
            return;
        }
        this.message = message;

        vTitle.setText(message.getCompany_name());
        vProjectName.setText(message.getProject_name());

        // The extend data is optional; when it is null the content, time and place views keep
        // their earlier text.
        InterviewBean bean = message.getExtendData();
        if (bean != null) {
            vContent.setText(bean.getContent());
            vDateTime.setText(bean.getTime());
            vAddress.setText(bean.getPlace());
        }

        // The button text for a type-3 notice with ishandle 2 becomes the same text as type 2.
        // This matches the true flag onVOkClicked passes in that case.
        if ((type.intValue() == 3) && (message.getIshandle() == 2)) {
            vOk.setText("查看合同");
        }
        // The button is made visible only after a message has been stored, so a click always finds
        // message set.
        vOk.setVisibility(View.VISIBLE);
    }
}
