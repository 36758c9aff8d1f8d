/*
 * A DatePickerDialog whose constructors pass their arguments straight to the platform dialog and
 * whose only change is an empty onStop.
 */
package org.welvelio.android.sahar.widget;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class MyDatePickerDialog extends DatePickerDialog {
    /**
     * The two constructors without a listener or starting date are marked for Android N, the level
     * at which DatePickerDialog gained them.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public MyDatePickerDialog(@NonNull Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public MyDatePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public MyDatePickerDialog(@NonNull Context context, @Nullable OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }

    public MyDatePickerDialog(@NonNull Context context, int themeResId, @Nullable OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    /**
     * The body does not call super, so the base dialog's onStop does not run when this dialog
     * stops.
     */
    @Override
    protected void onStop() {
    }
}
