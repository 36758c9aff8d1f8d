package com.bytedance.bdp.appbase.service.protocol.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the runtime's request or response body carried across processes: text or bytes. */
public class RequestData implements Parcelable {
    public final String text;
    public final byte[] bytes;

    public RequestData(String text, byte[] bytes) {
        this.text = text;
        this.bytes = bytes;
    }

    protected RequestData(Parcel in) {
        text = in.readString();
        bytes = in.createByteArray();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeByteArray(bytes);
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
        @Override public RequestData createFromParcel(Parcel in) { return new RequestData(in); }

        @Override public RequestData[] newArray(int size) { return new RequestData[size]; }
    };
}
