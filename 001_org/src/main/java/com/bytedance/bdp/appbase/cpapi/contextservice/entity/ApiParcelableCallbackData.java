/*
 * Carries the outcome of an API call (success, cancel, optional failure message) as a Parcelable
 * so it can cross a Parcel boundary, then turns it into a CallbackResult for a named API. The
 * Parcel constructor reads the fields in the same order writeToParcel writes them. failMsg is only
 * set after construction, through setFailMsg.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ApiParcelableCallbackData implements Parcelable {
    private final boolean success;
    private final boolean cancel;
    @Nullable
    private String failMsg;

    public static final Creator<ApiParcelableCallbackData> CREATOR = new Creator() {
        @Override public Object createFromParcel(Parcel parcel) {
            return new ApiParcelableCallbackData(parcel);
        }

        @Override public Object[] newArray(int size) {
            return new ApiParcelableCallbackData[size];
        }
    };

    /**
     * Reads two bytes as booleans (nonzero means true), then the message, which may be null,
     * matching writeToParcel's order.
     */
    protected ApiParcelableCallbackData(Parcel in) {
        success = in.readByte() != 0;
        cancel = in.readByte() != 0;
        failMsg = in.readString();
    }

    /**
     * failMsg stays null here until setFailMsg is called.
     */
    public ApiParcelableCallbackData(boolean success, boolean cancel) {
        this.success = success;
        this.cancel = cancel;
    }

    /**
     * cancel is checked first, so an instance with both flags true yields a cancel result. The
     * message is only used when both flags are false; a null message becomes an empty string, and
     * 0 is passed as the third argument to createFail.
     */
    public CallbackResult toCallbackResult(@NotNull String apiName) {
        if (cancel) {
            return CallbackResult.ResultFactory.Companion.createCancel(apiName).build();
        } else if (success) {
            return CallbackResult.ResultFactory.Companion.createOk(apiName).build();
        } else {
            String failMsgOrEmpty = failMsg == null ? "" : failMsg;
            return CallbackResult.ResultFactory.Companion.createFail(apiName, failMsgOrEmpty, 0).build();
        }
    }

    public final void setFailMsg(@NotNull String failMsg) {
        this.failMsg = failMsg;
    }

    @Override public int describeContents() {
        return 0;
    }

    @NotNull
    @Override public String toString() {
        return "{ success: " + success + ", cancel: " + cancel + ", failMsg: " + failMsg + " }";
    }

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeByte((byte) (cancel ? 1 : 0));
        parcel.writeString(failMsg);
    }
}
