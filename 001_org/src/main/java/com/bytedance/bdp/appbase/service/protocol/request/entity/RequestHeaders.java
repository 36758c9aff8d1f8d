/*
 * Holds HTTP request headers as an ordered list of name/value entries, filled from a flat JSON
 * string, a JSONObject or a Map. JSON input is wrapped with JsonWrapper and read key by key, while
 * map input is copied entry by entry. For Parcel transport, toJson turns the list back into one
 * JSON string, and the Parcel constructor parses that string the same way as the String
 * constructor.
 */
package com.bytedance.bdp.appbase.service.protocol.request.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.bdp.JsonWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public final class RequestHeaders implements Parcelable {
    /**
     * getHeaders returns this list itself, so callers can change the stored headers directly.
     */
    private final List<HeaderEntry> headers = new ArrayList<>();

    protected RequestHeaders(Parcel in) {
        String propString = in.readString();
        JsonWrapper jw = new JsonWrapper(propString);
        addFromJson(jw.build());
    }

    public RequestHeaders(@Nullable String json) {
        JsonWrapper jw = new JsonWrapper(json);
        addFromJson(jw.build());
    }

    public RequestHeaders(@Nullable Map<String, String> values) {
        addFromMap(values);
    }

    public RequestHeaders(@Nullable JSONObject json) {
        JsonWrapper jw = new JsonWrapper(json);
        addFromJson(jw.build());
    }

    /**
     * A null map adds nothing, and entries with a null key are skipped.
     */
    private void addFromMap(@Nullable Map<String, String> values) {
        if (values == null) { return; }
        for (Map.Entry<String, String> each : values.entrySet()) {
            String key = each.getKey();
            String value = each.getValue();
            if (key == null) { continue; }
            headers.add(new HeaderEntry(key, value));
        }
    }

    /**
     * 接收的是一个扁平的 JSON
     */
    private void addFromJson(@Nullable JSONObject json) {
        // A null object adds nothing. Each value is read with optString, so non-string values such
        // as numbers are stored in their string form.
        if (json == null) { return; }
        Iterator<String> keyIter = json.keys();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            if (key == null) { continue; }
            headers.add(new HeaderEntry(key, json.optString(key)));
        }
    }

    /**
     * Replaces this list with the other instance's entries. The HeaderEntry objects are shared
     * rather than copied, so reassigning a value through one instance shows in the other.
     */
    public void copyFrom(RequestHeaders other) {
        headers.clear();
        headers.addAll(other.headers);
    }

    public static final Creator<RequestHeaders> CREATOR = new Creator() {
        @Override public Object createFromParcel(Parcel parcel) {
            return new RequestHeaders(parcel);
        }

        @Override public Object[] newArray(int size) {
            return new RequestHeaders[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    @NotNull
    public List<HeaderEntry> getHeaders() {
        return headers;
    }

    @NotNull
    public JSONObject toJson() {
        // Builds a new JSON object by walking the list in order; both toString and writeToParcel
        // go through this.
        int length = headers.size();
        JsonWrapper jw = new JsonWrapper();
        for (int i = 0; i < length; i++) {
            HeaderEntry entry = headers.get(i);
            jw.put(entry.name, entry.value);
        }
        return jw.build();
    }

    @NotNull
    @Override public String toString() {
        return "{header: " + toJson() + "}";
    }

    /**
     * Headers travel as a single JSON string, which the Parcel constructor reads back.
     */
    @Override public void writeToParcel(Parcel parcel, int flags) {
        String json = toJson().toString();
        parcel.writeString(json);
    }

    /**
     * name is fixed once built, while value is public and can be reassigned in place.
     */
    public static class HeaderEntry {
        @NotNull
        public final String name;

        @NotNull
        public String value;

        public HeaderEntry(@NotNull String name, @NotNull String value) {
            this.name = name;
            this.value = value;
        }
    }
}
