/*
 * Shows the company of the logged-in user, fetched from the portal API: name, organisation code,
 * industry, region, street address and owner. start opens the screen only when RoleChecker does
 * not deny the current role. loadData requests the company info for the session user's uid, and
 * showCompanyInfo fills the views from the response. One click target opens the company group
 * screen and another opens company switching.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.velledex.android.basicuse.activity.TitleActivity;
import cc.velledex.android.basicuse.network.MsgCallback;
import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.bean.user.CompanyInfoBean;
import org.welvelio.android.sahar.bean.user.UserBean;
import org.welvelio.android.sahar.common.CommonUtils;
import org.welvelio.android.sahar.common.RoleChecker;
import org.welvelio.android.sahar.common.session.UserSession;
import org.welvelio.android.sahar.network.api.PortalApi;
import org.welvelio.android.sahar.network.bean.AppBean;
import org.welvelio.android.sahar.ui.message.activity.CompanyGroupActivity;

public class MyCompanyInfoActivity extends TitleActivity
{
    @BindView ( R.id.activity_my_company_image_logo )
    ImageView mImageLogo;

    @BindView ( R.id.activity_my_company_text_company_name )
    ValueTextView mTextCompanyName;

    @BindView ( R.id.activity_my_company_text_company_code )
    ValueTextView mTextCompanyCode;

    @BindView ( R.id.activity_my_company_text_company_industry )
    ValueTextView mTextCompanyIndustry;

    @BindView ( R.id.activity_my_company_text_company_region )
    ValueTextView mTextCompanyRegion;

    @BindView ( R.id.activity_my_company_text_company_address )
    ValueTextView mTextCompanyAddress;

    @BindView ( R.id.activity_my_company_text_company_structure )
    ValueTextView mTextCompanyStructure;

    @BindView ( R.id.activity_my_company_image_person_charge_avatar )
    CircleImageView mImagePersonChargeAvatar;

    @BindView ( R.id.activity_my_company_text_person_charge_name )
    TextView mTextPersonChargeName;

    public static void start ( Context context )
    {
        // A denied role gets no screen and no feedback; the call simply returns.
        if ( RoleChecker.isDenied ( RoleChecker.getRole () ) )
            return;

        context.startActivity ( new Intent ( context, MyCompanyInfoActivity.class ) );
    }

    /**
     * No extras are read, because the company comes from the session user.
     */
    @Override
    protected void readIntent ()
    {

    }

    @Override
    protected int getLayoutId ()
    {
        return R.layout.activity_m_user__my_company;
    }

    @Override
    protected void loadData ()
    {
        loadCompanyInfo ();
    }

    // Static sample content; not called anywhere
    private void showDefaultCompany ()
    {
        mImageLogo.setImageResource ( R.drawable.icon_avatar );
        mTextCompanyName.setText ( "样板建工集团" );
        mTextCompanyCode.setText ( "00000000-0" );
        mTextCompanyIndustry.setText ( "建筑/房地产" );
        mTextCompanyRegion.setText ( "浙江省　温州市" );
        mTextCompanyAddress.setText ( "示例路1号" );
        mImagePersonChargeAvatar.setVisibility ( View.GONE );
        mTextPersonChargeName.setText ( "我" );
    }

    private void loadCompanyInfo ()
    {
        // Without a session there is no uid to send, so no request is made and the views stay as
        // laid out.
        if ( !UserSession.isLoggedIn () )
            return;

        UserBean user = UserSession.getUser ();

        showLoading ();

        getApi ( PortalApi.class )
                .getCompanyInfo ( user.getUid (), 0 )
                .enqueue ( new MsgCallback<AppBean<CompanyInfoBean>> ( getContext () )
                {

                    @Override
                    public void onSuccess ( AppBean<CompanyInfoBean> response )
                    {
                        hideLoading ();

                        showCompanyInfo ( response.getData () );
                    }
                } );
    }

    private void showCompanyInfo ( CompanyInfoBean info )
    {
        // Null data leaves the layout unchanged.
        if ( info == null )
            return;

        // The logo is always the local avatar drawable; the response supplies no image.
        mImageLogo.setImageResource ( R.drawable.icon_avatar );
        mTextCompanyName.setText ( info.getCompany_name () );
        mTextCompanyCode.setText ( info.getOrganization_code () );
        // CommonUtils turns the company type into a display name, so the raw value is not shown.
        mTextCompanyIndustry.setText ( CommonUtils.getCompanyTypeName ( info.getCompany_type () ) );

        // The parts are joined with single spaces, and each one is added only if it is non-null.
        // For example, a null province with city "A" and county "B" goes "" → " A" → " A B", which
        // keeps a leading space. If all three are null the region is empty.
        String address = "";

        if ( info.getProvince_name () != null )
            address = address + info.getProvince_name ();

        if ( info.getCity_name () != null )
            address = address + " " + info.getCity_name ();

        if ( info.getCounty_name () != null )
            address = address + " " + info.getCounty_name ();

        mTextCompanyRegion.setText ( address );
        mTextCompanyAddress.setText ( info.getAddress () );
        // Only the owner's name is shown; the owner's avatar stays hidden.
        mImagePersonChargeAvatar.setVisibility ( View.GONE );
        mTextPersonChargeName.setText ( info.getOwner () );
    }

    @OnClick ( R.id.activity_my_company_text_company_structure )
    public void onMCompanyStructureClicked ()
    {
        CompanyGroupActivity.launch ( getContext () );
    }

    /**
     * Only a click is bound for this view; the activity keeps no field for it.
     */
    @OnClick ( R.id.fragment_my_text_change_company )
    void onClickChangeCompany ()
    {
        SwitchCompanyActivity.start ( getContext () );
    }


}
