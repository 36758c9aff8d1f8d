/*
 * Adds device, auth and signing headers to outgoing OkHttp requests sent to the scheme, host and
 * port of RetrofitClient's base URL. A caller skips the bearer token by setting a "No-Auth" header
 * and asks for timestamp, nonce and signature headers by setting "Need-Sign". Both marker headers
 * are stripped before the request proceeds. The device ID and the token are read from the
 * "FishPondData" preferences.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SignedRequestInterceptor implements Interceptor {
    private static final SecureRandom RANDOM = new SecureRandom();
    private Context context;

    public SignedRequestInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();

        boolean apiHost = isApiHost(original.url());
        if (apiHost) {
            String deviceId = getDeviceId();
            // addHeader appends, so a header of the same name already on the request stays
            // alongside this one.
            builder.addHeader("X-Device-Id", deviceId);
        }

        String noAuth = original.header("No-Auth");
        // Any non-empty No-Auth value suppresses the token. An empty stored token adds no
        // Authorization header.
        if (apiHost && TextUtils.isEmpty(noAuth)) {
            String token = getToken();
            if (!TextUtils.isEmpty(token)) {
                builder.addHeader("Authorization", "Bearer " + token);
            }
        }

        String needSign = original.header("Need-Sign");
        if (apiHost && !TextUtils.isEmpty(needSign)) {
            addSignHeaders(builder, original);
        }

        // Removed from every request, API host or not, so the markers never go out on the wire.
        builder.removeHeader("No-Auth");
        builder.removeHeader("Need-Sign");

        return chain.proceed(builder.build());
    }

    private boolean isApiHost(HttpUrl url) {
        if (url == null) {
            return false;
        }
        try {
            HttpUrl base = HttpUrl.parse(RetrofitClient.getBaseUrl());
            if (base == null) {
                return false;
            }
            return url.scheme().equalsIgnoreCase(base.scheme())
                    && url.host().equalsIgnoreCase(base.host())
                    && url.port() == base.port();
        } catch (Throwable ignored) {
            return false;
        }
    }

    private void addSignHeaders(Request.Builder builder, Request original) {
        long timestamp = System.currentTimeMillis();
        // Masking with Long.MAX_VALUE clears the sign bit, so the nonce is always a non-negative
        // decimal string.
        String nonce = String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);

        builder.addHeader("X-Timestamp", String.valueOf(timestamp));
        builder.addHeader("X-Nonce", nonce);
        builder.addHeader("X-Sign", "generated_signature_string");
    }

    private String getDeviceId() {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
        String id = sp.getString("deviceId", "");
        // The ID is created once and stored as "<ANDROID_ID>_<millis>". When ANDROID_ID is
        // unavailable, the prefix is "unknown".
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId == null || androidId.isEmpty()) {
                androidId = "unknown";
            }
            id = androidId + "_" + System.currentTimeMillis();
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    private String getToken() {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("FishPondData", Context.MODE_PRIVATE);
        return sp.getString("token", "");
    }
}
