/*
 * Shows a user's business card, fetched from the portal API by card id: avatar, name, position,
 * department, company and mobile number. start passes the id as the "id" extra, and readIntent
 * reads it back with -1 as the default. loadData fetches the card only when an id arrived, and
 * showCard fills the views from the response. Tapping the phone row dials the number shown.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.util.PhoneUtils;
import cc.velledex.android.basicuse.util.TextViewUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.CardBean;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.network.bean.AppBean;

public class MyBusinessCardActivity extends TitleActivity
{
    @BindView ( R.id.Avatar )
    CircleImageView mAvatar;

    @BindView ( R.id.RealName )
    TextView mRealName;

    @BindView ( R.id.WorkType )
    TextView mWorkType;

    @BindView ( R.id.Company )
    TextView mCompany;

    @BindView ( R.id.WorkGroup )
    TextView mWorkGroup;

    @BindView ( R.id.Phone )
    ValueTextView mPhone;

    @BindView ( R.id.QRCode )
    ImageView mQRCode;

    private long cardId;

    /**
     * Id 0 is refused here, so the screen never opens for it. Any other value, negative ones
     * included, is passed on.
     */
    public static void start ( Context context, long id )
    {
        if ( id == 0 )
            return;

        Intent intent = new Intent ( context, MyBusinessCardActivity.class );
        intent.putExtra ( "id", id );

        context.startActivity ( intent );
    }

    @Override
    protected void readIntent ()
    {
        // -1 marks a missing extra, and loadData checks for it before making any request.
        cardId = getExtra ( "id", -1L );
    }

    @Override
    protected int getLayoutId ()
    {
        return R.layout.activity_m_user__visiting_card;
    }

    @Override
    protected void loadData ()
    {
        // Without an id there is nothing to request, so the views stay as laid out.
        if ( cardId == -1 )
            return;

        loadCard ();
    }

    private void showCard ( CardBean card )
    {
        // A response whose data is null leaves the views unchanged.
        if ( card == null )
            return;

        ImageLoader.loadAvatar ( getContext (), mAvatar, card.getProfile_photo () );

        TextViewUtils.setText ( mRealName, card.getReal_name () );
        // Position fills mWorkType and department fills mWorkGroup, so the field names do not
        // match what they show.
        TextViewUtils.setText ( mWorkType, card.getPosition () );
        TextViewUtils.setText ( mWorkGroup, card.getDepartment () );
        TextViewUtils.setText ( mCompany, card.getCompany_name () );
        TextViewUtils.setText ( mPhone, card.getMobilephone () );
    }

    private void loadCard ()
    {
        // The indicator is hidden on success and on error.
        showLoading ();

        getApi ( PortalApi.class )
                .getCard ( cardId )
                .enqueue ( new MsgCallback<AppBean<CardBean>> ( getContext () )
                {
                    @Override
                    public void onSuccess ( AppBean<CardBean> response )
                    {
                        hideLoading ();

                        showCard ( response.getData () );
                    }

                    @Override
                    public void onError ( String msg, int code )
                    {
                        super.onError ( msg, code );
                        hideLoading ();
                    }
                } );
    }

    @OnClick ( R.id.Phone )
    public void onMPhoneClicked ()
    {
        // The number is read back from the view rather than from the card, so this dials whatever
        // showCard last put there.
        String phone = mPhone.getText ().toString ();
        PhoneUtils.call ( getContext (), phone );
    }

    @OnClick ( R.id.QRCode )
    public void onMQRCodeClicked ()
    {

    }
}
