/*
 * Binds PersonalHomepageActivity's eight view fields to its layout and routes clicks on the call
 * button to onVCallClicked. Seven views are fetched and cast by id. The call view is fetched once,
 * cast into its field, kept in callView and given a debouncing listener. unbind nulls all eight
 * fields, detaches the listener and clears target, after which a further unbind throws.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.velledex.android.basicuse.widget.CircleImageView;
import cc.velledex.android.basicuse.widget.ValueTextView;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.DLTextView;

public class PersonalHomepageActivity_ViewBinding<T extends PersonalHomepageActivity> implements Unbinder
{
    protected T target;

    /**
     * Kept so unbind can detach the listener after vCall itself has been nulled.
     */
    private View callView;

    @UiThread
    public PersonalHomepageActivity_ViewBinding ( T target, View source )
    {
        this.target = target;

        target.vAvatar = Utils.findRequiredViewAsType ( source, R.id.Avatar, "field 'vAvatar'", CircleImageView.class );
        target.vRealName = Utils.findRequiredViewAsType ( source, R.id.RealName, "field 'vRealName'", TextView.class );
        target.vMobilePhone = Utils.findRequiredViewAsType ( source, R.id.MobilePhone, "field 'vMobilePhone'", ValueTextView.class );
        target.vCompany = Utils.findRequiredViewAsType ( source, R.id.Company, "field 'vCompany'", ValueTextView.class );
        target.vDepartment = Utils.findRequiredViewAsType ( source, R.id.Department, "field 'vDepartment'", ValueTextView.class );
        target.vPosition = Utils.findRequiredViewAsType ( source, R.id.Position, "field 'vPosition'", ValueTextView.class );
        target.vJobDate = Utils.findRequiredViewAsType ( source, R.id.JobDate, "field 'vJobDate'", ValueTextView.class );

        View view;

        // The description names both the field and the method, so a missing Call view reports both
        // bindings.
        view = Utils.findRequiredView ( source, R.id.Call, "field 'vCall' and method 'onVCallClicked'" );
        target.vCall = Utils.castView ( view, R.id.Call, "field 'vCall'", DLTextView.class );
        callView = view;

        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so one quick double tap starts one call.
        view.setOnClickListener ( new DebouncingOnClickListener ()
        {
            @Override
            public void doClick ( View v )
            {
                target.onVCallClicked ();
            }
        } );

    }

    @Override
    @CallSuper
    public void unbind ()
    {
        T target = this.target;
        // A null target means this binding was already cleared.
        if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );

        target.vAvatar = null;
        target.vRealName = null;
        target.vMobilePhone = null;
        target.vCompany = null;
        target.vDepartment = null;
        target.vPosition = null;
        target.vJobDate = null;
        target.vCall = null;

        // Removing the listener releases the anonymous class, which holds target.
        callView.setOnClickListener ( null );
        callView = null;

        this.target = null;
    }
}
