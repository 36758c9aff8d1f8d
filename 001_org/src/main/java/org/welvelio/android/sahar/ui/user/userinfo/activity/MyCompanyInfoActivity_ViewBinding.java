/*
 * Connects MyCompanyInfoActivity's nine view fields and two click handlers to its layout. Eight
 * views are fetched and cast by id. The structure row is fetched once, cast into its field and
 * given a click listener. The change-company view gets only a listener and no field. unbind nulls
 * every field it set, removes both listeners and clears the target, after which calling it again
 * throws.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;

public class MyCompanyInfoActivity_ViewBinding<T extends MyCompanyInfoActivity> implements Unbinder
{
    protected T target;

    /**
     * Held here because the change-company view has no field in the activity, and the structure
     * field is nulled before its listener is removed.
     */
    private View companyStructureView;
    private View changeCompanyView;

    @UiThread
    public MyCompanyInfoActivity_ViewBinding ( T target, View source )
    {
        this.target = target;

        target.mImageLogo = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_image_logo, "field 'mImageLogo'", ImageView.class );
        target.mTextCompanyName = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_text_company_name, "field 'mTextCompanyName'", ValueTextView.class );
        target.mTextCompanyCode = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_text_company_code, "field 'mTextCompanyCode'", ValueTextView.class );
        target.mTextCompanyIndustry = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_text_company_industry, "field 'mTextCompanyIndustry'", ValueTextView.class );
        target.mTextCompanyRegion = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_text_company_region, "field 'mTextCompanyRegion'", ValueTextView.class );
        target.mTextCompanyAddress = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_text_company_address, "field 'mTextCompanyAddress'", ValueTextView.class );
        target.mImagePersonChargeAvatar = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_image_person_charge_avatar, "field 'mImagePersonChargeAvatar'", CircleImageView.class );
        target.mTextPersonChargeName = Utils.findRequiredViewAsType ( source, R.id.activity_my_company_text_person_charge_name, "field 'mTextPersonChargeName'", TextView.class );

        View view;

        // This uses findRequiredView plus castView, not findRequiredViewAsType, because the same
        // view must also receive a listener; castView checks that it is a ValueTextView.
        view = Utils.findRequiredView ( source, R.id.activity_my_company_text_company_structure, "field 'mTextCompanyStructure' and method 'onMCompanyStructureClicked'" );
        target.mTextCompanyStructure = Utils.castView ( view, R.id.activity_my_company_text_company_structure, "field 'mTextCompanyStructure'", ValueTextView.class );
        companyStructureView = view;

        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap opens one screen.
        view.setOnClickListener ( new DebouncingOnClickListener ()
        {
            @Override
            public void doClick ( View v )
            {
                target.onMCompanyStructureClicked ();
            }
        } );

        // The description names only the method, since no field is bound to this view.
        view = Utils.findRequiredView ( source, R.id.fragment_my_text_change_company, "method 'onClickChangeCompany'" );
        changeCompanyView = view;

        view.setOnClickListener ( new DebouncingOnClickListener ()
        {
            @Override
            public void doClick ( View v )
            {
                target.onClickChangeCompany ();
            }
        } );
    }

    @Override
    @CallSuper
    public void unbind ()
    {
        T target = this.target;
        // A null target means unbind already ran, so the second call throws.
        if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );

        target.mImageLogo = null;
        target.mTextCompanyName = null;
        target.mTextCompanyCode = null;
        target.mTextCompanyIndustry = null;
        target.mTextCompanyRegion = null;
        target.mTextCompanyAddress = null;
        target.mImagePersonChargeAvatar = null;
        target.mTextPersonChargeName = null;
        target.mTextCompanyStructure = null;

        // Removing the listeners releases the anonymous classes, which hold target.
        companyStructureView.setOnClickListener ( null );
        companyStructureView = null;

        changeCompanyView.setOnClickListener ( null );
        changeCompanyView = null;

        // Clearing target last makes any later unbind fail at the guard above.
        this.target = null;
    }
}
