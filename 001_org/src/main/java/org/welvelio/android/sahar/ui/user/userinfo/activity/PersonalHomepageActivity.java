/*
 * Shows a user's profile page, with a button that calls the user's number: avatar, name, mobile
 * number, company, department, position and job date. The id given to start travels as the "id"
 * extra and is read back with -1 as the default. It is then sent to the same getCard request the
 * business card screen uses, and showCard fills the views from the response.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.image.ImageLoader;
import cc.velledex.android.basicuse.util.DateUtils;
import cc.velledex.android.basicuse.util.PhoneUtils;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.CardBean;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.widget.DLTextView;

public class PersonalHomepageActivity extends TitleActivity
{
    @BindView ( R.id.Avatar )
    CircleImageView vAvatar;

    @BindView ( R.id.RealName )
    TextView vRealName;

    @BindView ( R.id.MobilePhone )
    ValueTextView vMobilePhone;

    @BindView ( R.id.Company )
    ValueTextView vCompany;

    @BindView ( R.id.Department )
    ValueTextView vDepartment;

    @BindView ( R.id.Position )
    ValueTextView vPosition;

    @BindView ( R.id.JobDate )
    ValueTextView vJobDate;

    @BindView ( R.id.Call )
    DLTextView vCall;

    private long userId;

    public static void start ( Context context, long id )
    {
        // Id 0 opens nothing. Any other value is passed on as the extra.
        if ( id == 0 )
            return;

        Intent intent = new Intent ( context, PersonalHomepageActivity.class );
        intent.putExtra ( "id", id );

        context.startActivity ( intent );
    }

    @Override
    protected void readIntent ()
    {
        // -1 stands for a missing extra and stops loadData from sending a request.
        userId = getExtra ( "id", -1L );
    }

    @Override
    protected int getLayoutId ()
    {
        return R.layout.activity_m_user__personal_homepage;
    }

    @Override
    protected void loadData ()
    {
        // Without an id there is nothing to request, so the views stay as laid out.
        if ( userId == -1 )
            return;

        loadHomepage ();
    }

    private void loadHomepage ()
    {
        // The indicator is hidden on success and on error.
        showLoading ();

        getApi ( PortalApi.class )
                .getCard ( userId )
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

    private void showCard ( CardBean card )
    {
        // Null data leaves the views unchanged.
        if ( card == null )
            return;

        ImageLoader.loadAvatar ( getContext (), vAvatar, card.getProfile_photo () );

        vRealName.setText ( card.getReal_name () );
        vPosition.setText ( card.getPosition () );
        vDepartment.setText ( card.getDepartment () );
        vCompany.setText ( card.getCompany_name () );
        vMobilePhone.setText ( card.getMobilephone () );
        // The job date goes through DateUtils.formatDate instead of being shown as received.
        vJobDate.setText ( DateUtils.formatDate ( card.getJob_date () ) );
    }

    @OnClick ( R.id.Call )
    public void onVCallClicked ()
    {
        // The number is read back from the view, so while its text is empty, as before the card
        // has loaded, the length check places no call.
        String phone = vMobilePhone.getText ().toString ();
        if ( phone.length () > 0 )
        {
            PhoneUtils.call ( getContext (), phone );
        }
    }
}
