/*
 * Binds three views of a GesturePasswordActivity from its layout into the activity's fields, and
 * clears them again. The constructor looks each view up by id in the given root and casts it to
 * the field's type. unbind nulls those fields and then drops the target, so it can run only once.
 */
package org.welvelio.android.sahar.ui.user.userinfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.welvelio.android.sahar.R;
import org.welvelio.android.sahar.widget.LockPreviewView;
import org.welvelio.android.sahar.widget.LockView;

public class GesturePasswordActivity_ViewBinding<T extends GesturePasswordActivity> implements Unbinder
{
    protected T target;

    @UiThread
    public GesturePasswordActivity_ViewBinding ( T target, View source )
    {
        this.target = target;

        target.mPrompt = Utils.findRequiredViewAsType ( source, R.id.Prompt, "field 'mPrompt'", TextView.class );
        target.mLockView = Utils.findRequiredViewAsType ( source, R.id.GesturePasswordLock, "field 'mLockView'", LockView.class );
        target.mLockPreviewView = Utils.findRequiredViewAsType ( source, R.id.GesturePasswordPreview, "field 'mLockPreviewView'", LockPreviewView.class );
    }

    @Override
    @CallSuper
    public void unbind ()
    {
        T target = this.target;
        // A null target means unbind has already run, so a second call throws instead of doing
        // nothing.
        if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );

        target.mPrompt = null;
        target.mLockView = null;
        target.mLockPreviewView = null;

        this.target = null;
    }
}
