/*
 * Describes one HTTP request to carry out: task id, URL, method, optional response type, headers,
 * optional body data and a set of boolean request options in ExtraParam. Callers build it with
 * HttpRequestTaskBuilder, which takes URL and method up front and the rest through chained
 * setters, or call the full constructor. It is Parcelable: writeToParcel and the Parcel
 * constructor keep the same field order, and a null url or method read back becomes an empty
 * string. getExtraParam returns a shared all-false default when no options were given.
 */
package com.bytedance.bdp.appbase.service.protocol.request.entity.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.bdp.appbase.service.protocol.request.entity.RequestData;
import com.bytedance.bdp.appbase.service.protocol.request.entity.RequestHeaders;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 用于描述一个通用的 HTTP 请求
 *
 */
public final class HttpRequestTask implements Parcelable {
    public final int taskId;

    @NotNull
    public final String url;

    @NotNull
    public final String method;

    @Nullable
    public final String responseType;

    @NotNull
    public final RequestHeaders header;

    @Nullable
    public final RequestData data;

    /**
     * May be null, since neither constructor substitutes a value here; read it through
     * getExtraParam.
     */
    private final ExtraParam extraParam;

    public HttpRequestTask(
            int taskId,
            @NotNull String url,
            @NotNull String method,
            @Nullable String responseType,
            @Nullable RequestHeaders header,
            @Nullable RequestData data,
            @Nullable ExtraParam extraParam) {

        this.taskId = taskId;
        this.url = url;
        this.method = method;
        this.responseType = responseType;
        // A null header is replaced by a fresh RequestHeaders built from an empty string, so this
        // constructor never leaves the field null.
        if (header == null) {
            this.header = new RequestHeaders("");
        } else {
            this.header = header;
        }
        this.data = data;
        this.extraParam = extraParam;
    }

    /**
     * Reads the int id, url, method and response type, then header, data and extraParam as nested
     * Parcelables, in writeToParcel's order.
     */
    protected HttpRequestTask(Parcel in) {
        this.taskId = in.readInt();
        String urlString = in.readString();
        // A null string read back for url or method becomes "", so these fields stay non-null.
        this.url = urlString == null ? "" : urlString;
        String methodString = in.readString();
        this.method = methodString == null ? "" : methodString;
        this.responseType = in.readString();
        this.header = in.readParcelable(RequestHeaders.class.getClassLoader());
        this.data = in.readParcelable(RequestData.class.getClassLoader());
        this.extraParam = in.readParcelable(ExtraParam.class.getClassLoader());
    }

    @NotNull
    public final ExtraParam getExtraParam() {
        // With no options, as from a builder whose extraParam was never assigned, this returns
        // DEFAULT with every flag false.
        return extraParam == null ? ExtraParam.DEFAULT : extraParam;
    }

    @Override public int describeContents() { return 0; }

    @NotNull
    @Override public String toString() {
        return "{taskId: "+taskId
                +", url: "+url
                +", method: "+method
                +", data: "+ data
                +", header: "+ header
                +", responseType: "+responseType
                +"}";
    }

    public static final Creator<HttpRequestTask> CREATOR = new Creator() {
        @Override public HttpRequestTask createFromParcel(Parcel parcel) { return new HttpRequestTask(parcel); }

        @Override public HttpRequestTask[] newArray(int size) { return new HttpRequestTask[size]; }
    };

    /**
     * header, data and extraParam go through writeParcelable, which also records null, so a task
     * without data or options still round-trips.
     */
    @Override public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeInt(taskId);
        parcel.writeString(url);
        parcel.writeString(method);
        parcel.writeString(responseType);
        parcel.writeParcelable(header, flags);
        parcel.writeParcelable(data, flags);
        parcel.writeParcelable(extraParam, flags);
    }

    /**
     * taskId defaults to 0 and every optional part to null. build passes them straight to the main
     * constructor, so an unset header is replaced there and an unset extraParam later reads as
     * DEFAULT.
     */
    public static final class HttpRequestTaskBuilder {
        private int taskId = 0;
        @NotNull private final String url;
        @NotNull private final String method;
        private RequestHeaders header;
        private RequestData data;
        private String responseType;
        /**
         * There is no setter for this field; callers assign it directly before calling build.
         */
        public ExtraParam extraParam;

        @NotNull public HttpRequestTaskBuilder setTaskId(int taskId) {
            this.taskId = taskId;
            return this;
        }

        @NotNull public HttpRequestTaskBuilder setData(@Nullable RequestData data) {
            this.data = data;
            return this;
        }

        @NotNull public HttpRequestTaskBuilder setHeader(@Nullable RequestHeaders headers) {
            this.header = headers;
            return this;
        }

        @NotNull public HttpRequestTaskBuilder setResponseType(@Nullable String responseType) {
            this.responseType = responseType;
            return this;
        }

        /**
         * Each call makes a new task from the builder's current values, so one builder can produce
         * several tasks.
         */
        @NotNull public HttpRequestTask build() {
            return new HttpRequestTask(taskId, url, method, responseType, header, data, extraParam);
        }

        /**
         * URL and method are the only required parts and cannot change after this.
         */
        public HttpRequestTaskBuilder(@NotNull String url, @NotNull String method) {
            this.url = url;
            this.method = method;
        }
    }

    public static final class ExtraParam implements Parcelable {
        /**
         * All seven flags are false; getExtraParam returns this when a task has no options.
         */
        public static final ExtraParam DEFAULT = new ExtraParam(false, false, false, false, false, false, false);
        public final boolean isDeveloperRequest;
        public final boolean usePrefetchCache;
        public final boolean useCloud;
        public final boolean withHostNetParamAndLoginCookie;
        public final boolean withCommonParams;
        public final boolean withHttpDns;
        public final boolean isRequestInnerUrl;

        public ExtraParam(boolean isDeveloperRequest, boolean usePrefetchCache, boolean useCloud, boolean withHostNetParamAndLoginCookie, boolean withCommonParams, boolean withHttpDns, boolean isRequestInnerUrl) {
            this.isDeveloperRequest = isDeveloperRequest;
            this.usePrefetchCache = usePrefetchCache;
            this.useCloud = useCloud;
            this.withHostNetParamAndLoginCookie = withHostNetParamAndLoginCookie;
            this.withCommonParams = withCommonParams;
            this.withHttpDns = withHttpDns;
            this.isRequestInnerUrl = isRequestInnerUrl;
        }

        /**
         * Reads seven bytes as booleans, nonzero meaning true, in the order writeToParcel writes
         * them. A new flag has to sit at the same position on both sides.
         */
        protected ExtraParam(Parcel in) {
            isDeveloperRequest = in.readByte() != 0;
            usePrefetchCache = in.readByte() != 0;
            useCloud = in.readByte() != 0;
            withHostNetParamAndLoginCookie = in.readByte() != 0;
            withCommonParams = in.readByte() != 0;
            withHttpDns = in.readByte() != 0;
            isRequestInnerUrl = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "{" +
                    "isDeveloperRequest: " + isDeveloperRequest +
                    ", usePrefetchCache: " + usePrefetchCache +
                    ", useCloud: " + useCloud +
                    ", withHostNetParamAndLoginCookie: " + withHostNetParamAndLoginCookie +
                    ", withCommonParams: " + withCommonParams +
                    ", withHttpDns: " + withHttpDns +
                    ", isRequestInnerUrl: " + isRequestInnerUrl +
                    '}';
        }

        /**
         * Every flag starts false, and there is no setter for withHttpDns.
         */
        public static final class ExtraParamBuilder {
            private boolean isDeveloperRequest = false;
            private boolean usePrefetchCache;
            private boolean useCloud;
            private boolean withHostNetParamAndLoginCookie;
            private boolean withCommonParams;
            private boolean isRequestInnerUrl;

            @NotNull
            public ExtraParamBuilder setDeveloperRequest(boolean developerRequest) {
                this.isDeveloperRequest = developerRequest;
                return this;
            }

            /**
             * withHttpDns is always passed as false whatever else was set, so only the public
             * constructor can create an option set with it true.
             */
            @NotNull
            public ExtraParam build() {
                return new ExtraParam(isDeveloperRequest, usePrefetchCache, useCloud,
                        withHostNetParamAndLoginCookie, withCommonParams, false, isRequestInnerUrl);
            }

            @NotNull
            public ExtraParamBuilder setRequestInnerUrl(boolean requestInnerUrl) {
                isRequestInnerUrl = requestInnerUrl;
                return this;
            }

            @NotNull
            public ExtraParamBuilder setUseCloud(boolean useCloud) {
                this.useCloud = useCloud;
                return this;
            }

            @NotNull
            public ExtraParamBuilder setUsePrefetchCache(boolean usePrefetchCache) {
                this.usePrefetchCache = usePrefetchCache;
                return this;
            }

            @NotNull
            public ExtraParamBuilder setWithCommonParams(boolean withCommonParams) {
                this.withCommonParams = withCommonParams;
                return this;
            }

            @NotNull
            public ExtraParamBuilder setWithHostNetParamAndLoginCookie(boolean withHostNetParamAndLoginCookie) {
                this.withHostNetParamAndLoginCookie = withHostNetParamAndLoginCookie;
                return this;
            }

        }

        public static final Creator<ExtraParam> CREATOR = new Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return new ExtraParam(source);
            }

            @Override
            public Object[] newArray(int size) {
                return new ExtraParam[size];
            }
        };

        /**
         * Writes one byte per flag, 1 for true and 0 for false. For example, with only useCloud
         * set the bytes are 0,0,1,0,0,0,0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (isDeveloperRequest ? 1 : 0));
            dest.writeByte((byte) (usePrefetchCache ? 1 : 0));
            dest.writeByte((byte) (useCloud ? 1 : 0));
            dest.writeByte((byte) (withHostNetParamAndLoginCookie ? 1 : 0));
            dest.writeByte((byte) (withCommonParams ? 1 : 0));
            dest.writeByte((byte) (withHttpDns ? 1 : 0));
            dest.writeByte((byte) (isRequestInnerUrl ? 1 : 0));
        }
    }
}
