/*
 * Wires MyBusinessCardActivity's fields and click handlers to views in its layout. Five views are
 * looked up and cast directly. The phone and QR code views are each looked up once, cast into
 * their fields, kept in private fields here, and given debouncing click listeners that call the
 * activity's handlers. unbind reverses all of this and can run only once.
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

public class MyBusinessCardActivity_ViewBinding<T extends MyBusinessCardActivity> implements Unbinder
{
    protected T target;

    /**
     * Kept so unbind can remove the listener after the activity's own field has been nulled.
     */
    private View phoneView;
    private View qrCodeView;

    @UiThread
    public MyBusinessCardActivity_ViewBinding ( T target, View source )
    {
        this.target = target;

        target.mAvatar = Utils.findRequiredViewAsType ( source, R.id.Avatar, "field 'mAvatar'", CircleImageView.class );
        target.mRealName = Utils.findRequiredViewAsType ( source, R.id.RealName, "field 'mRealName'", TextView.class );
        target.mWorkType = Utils.findRequiredViewAsType ( source, R.id.WorkType, "field 'mWorkType'", TextView.class );
        target.mCompany = Utils.findRequiredViewAsType ( source, R.id.Company, "field 'mCompany'", TextView.class );
        target.mWorkGroup = Utils.findRequiredViewAsType ( source, R.id.WorkGroup, "field 'mWorkGroup'", TextView.class );

        View view;

        // One lookup serves both the field and the listener. The description names both, so a
        // missing view reports which bindings failed.
        view = Utils.findRequiredView ( source, R.id.Phone, "field 'mPhone' and method 'onMPhoneClicked'" );
        target.mPhone = Utils.castView ( view, R.id.Phone, "field 'mPhone'", ValueTextView.class );
        phoneView = view;

        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onMPhoneClicked once.
        view.setOnClickListener ( new DebouncingOnClickListener ()
        {
            @Override
            public void doClick ( View v )
            {
                target.onMPhoneClicked ();
            }
        } );

        view = Utils.findRequiredView ( source, R.id.QRCode, "field 'mQRCode' and method 'onMQRCodeClicked'" );
        target.mQRCode = Utils.castView ( view, R.id.QRCode, "field 'mQRCode'", ImageView.class );
        qrCodeView = view;

        view.setOnClickListener ( new DebouncingOnClickListener ()
        {
            @Override
            public void doClick ( View v )
            {
                target.onMQRCodeClicked ();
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

        target.mAvatar = null;
        target.mRealName = null;
        target.mWorkType = null;
        target.mCompany = null;
        target.mWorkGroup = null;
        target.mPhone = null;
        target.mQRCode = null;

        // Removing the listener drops the anonymous class, which holds a reference to target.
        phoneView.setOnClickListener ( null );
        phoneView = null;

        qrCodeView.setOnClickListener ( null );
        qrCodeView = null;

        // Clearing target last makes any later unbind fail at the guard above.
        this.target = null;
    }
}
