/*
 * Describes the result of an HTTP request identified by requestId: a success flag, status code,
 * response headers and data, response type, an optional message and throwable, and an extra
 * parameter holding a prefetch status. It is Parcelable so it can cross a Parcel boundary; the
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, with headers,
 * data and ExtraParam as nested Parcelables. getExtraParam replaces a missing extra parameter with
 * a shared default whose prefetch status is -1.
 */
package com.bytedance.bdp.appbase.service.protocol.request.entity.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.bdp.appbase.service.protocol.request.entity.RequestData;
import com.bytedance.bdp.appbase.service.protocol.request.entity.RequestHeaders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HttpRequestResult implements Parcelable {
    public boolean success;
    public int requestId;
    public int statusCode;
    @Nullable
    public RequestData data;
    @Nullable
    public RequestHeaders header;
    @Nullable
    public String responseType;
    @Nullable
    public String message;
    /**
     * Not written to the Parcel, so it is null on an instance rebuilt from one.
     */
    @Nullable
    public Throwable failThrowable;

    /**
     * There is no setter in this class; it is filled only when unparceling and otherwise stays
     * null.
     */
    @Nullable
    private ExtraParam extraParam;

    /**
     * Leaves success false, statusCode 0 and every reference field null until the caller assigns
     * the public fields.
     */
    public HttpRequestResult(int reqId) {
        this.requestId = reqId;
    }

    public HttpRequestResult(int reqId, boolean success, int statusCode, @Nullable RequestHeaders header, @Nullable RequestData data, @Nullable String responseType) {
        this.requestId = reqId;
        this.success = success;
        this.statusCode = statusCode;
        this.data = data;
        this.header = header;
        this.responseType = responseType;
    }

    /**
     * The order must match writeToParcel: a byte, two ints, a string, header, data, message,
     * extraParam. Reading in any other order would misalign every field that follows.
     */
    protected HttpRequestResult(Parcel in) {
        success = in.readByte() != 0;
        requestId = in.readInt();
        statusCode = in.readInt();
        responseType = in.readString();
        header = in.readParcelable(RequestHeaders.class.getClassLoader());
        data = in.readParcelable(RequestData.class.getClassLoader());
        message = in.readString();
        extraParam = in.readParcelable(ExtraParam.class.getClassLoader());
    }

    @NotNull
    public final ExtraParam getExtraParam() {
        // A null extraParam, as after either public constructor, yields DEFAULT, so callers see
        // prefetchStatus -1 instead of null.
        return extraParam == null ? ExtraParam.DEFAULT : extraParam;
    }

    @Override public int describeContents() { return 0; }

    @NotNull
    @Override public String toString() {
        return "{success: "+success
                +", requestId: "+requestId
                +", statusCode: "+statusCode
                +", data: "+ data
                +", header: "+ header
                +", responseType: "+responseType
                +", message: "+message
                +", failThrowable: "+failThrowable
                +", extraParam: " + extraParam
                +"}";
    }

    public static final Creator<HttpRequestResult> CREATOR = new Creator() {
        @Override public Object createFromParcel(Parcel parcel) { return new HttpRequestResult(parcel); }
        @Override public Object[] newArray(int size) { return new HttpRequestResult[size]; }
    };

    @Override public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeInt(requestId);
        parcel.writeInt(statusCode);
        parcel.writeString(responseType);
        parcel.writeParcelable(header, flags);
        parcel.writeParcelable(data, flags);
        parcel.writeString(message);
        parcel.writeParcelable(extraParam, flags);
    }

    public static final class ExtraParam implements Parcelable {
        /**
         * This single instance is shared by every result that has no extra parameter of its own.
         */
        public static final ExtraParam DEFAULT = new ExtraParam(-1);

        public int prefetchStatus;

        public ExtraParam(int prefetchStatus) {
            this.prefetchStatus = prefetchStatus;
        }

        protected ExtraParam(Parcel in) {
            prefetchStatus = in.readInt();
        }

        @Override public int describeContents() {
            return 0;
        }

        @NotNull
        @Override public String toString() {
            return "{prefetchStatus: " + prefetchStatus + "}";
        }

        public static final Creator<ExtraParam> CREATOR = new Creator() {
            @Override public Object createFromParcel(Parcel parcel) {
                return new ExtraParam(parcel);
            }

            @Override public Object[] newArray(int size) {
                return new ExtraParam[size];
            }
        };

        /**
         * Only the prefetch status is written; the Parcel constructor reads it back as one int.
         */
        @Override public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(prefetchStatus);
        }
    }
}
