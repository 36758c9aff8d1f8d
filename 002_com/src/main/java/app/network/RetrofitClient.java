/*
 * Builds one shared Retrofit instance and four OkHttp clients for the app's API, all resolving
 * hosts through DnsResolver. init must run first: it stores the application context and clears the
 * cached instance, and the constructor throws if no context is stored. The base client backs
 * Retrofit and is also returned as pinnedClient. It combines the certificate pinner, the signing
 * interceptor and a trust manager that falls back to an issuer key check when platform validation
 * fails. noRetryClient and quickClient are derived from it, while redirectClient is built
 * separately without the pinner or the custom trust manager. Retrofit callbacks are delivered on
 * the main thread.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    public static RetrofitClient instance;
    public static Context appContext;
    
    public Retrofit retrofit;
    public OkHttpClient redirectClient;
    public OkHttpClient pinnedClient;
    public OkHttpClient noRetryClient;
    public OkHttpClient quickClient;
    
    public RetrofitClient() {
        if (appContext == null) {
            throw new IllegalStateException("请先在 Application 中调用 RetrofitClient.init(context) !");
        }
        // One trust manager instance is passed both into the socket factory and to OkHttp, so the
        // TLS handshake and OkHttp's own chain handling use the same checks.
        X509TrustManager trustManager = createTrustManager();
        // Base timeouts are 20 s to connect, 200 s to read and 90 s to write, with retries on
        // connection failure.
        OkHttpClient baseClient = new OkHttpClient.Builder()
                .dns(DnsResolver.getInstance())
                .sslSocketFactory(createSocketFactory(trustManager), trustManager)
                .certificatePinner(buildCertificatePinner())
                .addInterceptor(new SignedRequestInterceptor(appContext))
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(200, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
        // Built from a fresh builder, so it uses the default TLS setup and no certificate pinner.
        // It is HTTP/1.1 only and follows redirects, including between http and https.
        this.redirectClient = new OkHttpClient.Builder()
                .dns(DnsResolver.getInstance())
                .addInterceptor(new SignedRequestInterceptor(appContext))
                .followRedirects(true)
                .followSslRedirects(true)
                .protocols(java.util.Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build();
        // newBuilder keeps the base client's DNS, TLS, pinner, interceptor and connection pool.
        // Only the 10-minute read/write timeouts and the disabled retry differ.
        this.noRetryClient = baseClient.newBuilder()
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(10, TimeUnit.MINUTES)
                .retryOnConnectionFailure(false)
                .build();
        // Same base setup, but HTTP/1.1 only, with 3-minute read and write timeouts.
        this.quickClient = baseClient.newBuilder()
                .protocols(java.util.Collections.singletonList(Protocol.HTTP_1_1))
                .writeTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build();
        // The base URL is read once here. A changed environment only takes effect after reset or
        // init forces a rebuild.
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(baseClient)
                .addConverterFactory(GsonConverterFactory.create())
                // 回调统一在主线程执行（与 Android 平台默认一致）
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // The same object as the client behind retrofit, not a separate client.
        pinnedClient = baseClient;
    }
    
    /**
     * Synchronized so that concurrent first callers build only one instance.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }
    
    /**
     * Keeps the application context rather than the caller's context. Clearing instance makes the
     * next getInstance rebuild every client with it.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        DnsResolver.init(appContext);
        // 换了 Context 后按新的 Context 重建客户端
        instance = null;
    }
    
    /**
     * The next getInstance builds new clients, picking up the current base URL and the pinner that
     * matches it.
     */
    public static synchronized void reset() {
        instance = null;
    }
    
    public <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public <T> T create(Class<T> serviceClass) {
        return createService(serviceClass);
    }
    
    /**
     * A new Retrofit is built on every call. It keeps the base URL, Gson converter and main-thread
     * callback executor, but uses noRetryClient.
     */
    public <T> T createNoRetryService(Class<T> serviceClass) {
        Retrofit noRetryRetrofit = retrofit.newBuilder()
                .client(noRetryClient)
                .build();
        return noRetryRetrofit.create(serviceClass);
    }

    /** 长耗时请求（上传、AI 生成）：同 noRetryClient，10 分钟读写超时。 */
    public <T> T createLongRequestService(Class<T> serviceClass) {
        return createNoRetryService(serviceClass);
    }

    /**
     * Same client as createNoRetryService: no retry and 10-minute read/write timeouts.
     */
    public <T> T createLongTimeoutService(Class<T> serviceClass) {
        return createNoRetryService(serviceClass);
    }
    
    public OkHttpClient getRedirectClient() {
        return redirectClient;
    }
    
    public OkHttpClient getPinnedClient() {
        return pinnedClient;
    }
    
    public OkHttpClient getQuickClient() {
        return quickClient;
    }
    
    /**
     * The fixed fallback is used only when init has not run. The constructor path always has a
     * context, so it always asks ApiEnvironment.
     */
    public static String getBaseUrl() {
        if (appContext != null) {
            return ApiEnvironment.getBaseUrl(appContext);
        }
        return "https://api.example/";
    }
    
    /**
     * Pins are added only when the base URL's host equals the pinned host. Any other host, or a
     * URL that fails to parse, gets an empty pinner, which pins nothing. With two pins, OkHttp
     * accepts a connection when a certificate in the chain matches either one.
     */
    public static CertificatePinner buildCertificatePinner() {
        HttpUrl baseHttpUrl = HttpUrl.parse(getBaseUrl());
        if (baseHttpUrl == null || !"api.example".equalsIgnoreCase(baseHttpUrl.host())) {
            return new CertificatePinner.Builder().build();
        }
        return new CertificatePinner.Builder()
                .add("api.example", "sha256/LoMHBotttiDko50Gi13uXW71eIy7LAttI+rYT8wXF4w=")
                .add("api.example", "sha256/fk6IOKit1ild5647BH06ujSIq5XbCgqlbYl6ANhhi88=")
                .build();
    }
    
    /**
     * Initializing with a null KeyStore loads the platform's default CA store. The first
     * X509TrustManager is returned, and an IllegalStateException is thrown if none exists or setup
     * fails.
     */
    public static X509TrustManager getSystemTrustManager() {
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (Exception ignored) {
        }
        throw new IllegalStateException("没有系统证书校验");
    }

    public static SSLSocketFactory createSocketFactory(X509TrustManager trustManager) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; null randomness selects the
            // default source.
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static X509TrustManager createTrustManager() {
        final X509TrustManager systemTrustManager = getSystemTrustManager();
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                systemTrustManager.checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType)
                    throws CertificateException {
                // If platform validation rejects the chain, it is still accepted when
                // matchesPinnedChain passes. Otherwise the original CertificateException is
                // rethrown.
                try {
                    systemTrustManager.checkServerTrusted(chain, authType);
                } catch (CertificateException e) {
                    // Fall back to the pinned issuer key when the system check fails
                    if (!acceptPinnedChain(chain)) {
                        throw e;
                    }
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return systemTrustManager.getAcceptedIssuers();
            }
        };
    }

    public static boolean acceptPinnedChain(X509Certificate[] chain) {
        return matchesPinnedChain(chain);
    }

    // Accepts the chain if an issuer carries the pinned key, signed the leaf and both are valid
    public static boolean matchesPinnedChain(X509Certificate[] chain) {
        // A leaf plus at least one issuer is needed, so null, empty or single-certificate chains
        // are rejected.
        if (chain == null || chain.length < 2) {
            return false;
        }
        try {
            // Issuers are scanned from index 1, and each one's key hash is compared with the first
            // pin in buildCertificatePinner. For a chain of leaf, intermediate and root where the
            // intermediate matches, the leaf's signature is verified with the intermediate's key
            // and both dates are checked. Any failure throws, ends the scan and returns false, so
            // later issuers are not tried.
            for (int index = 1; index < chain.length; index++) {
                if ("LoMHBotttiDko50Gi13uXW71eIy7LAttI+rYT8wXF4w=".equals(computePin(chain[index]))) {
                    chain[0].verify(chain[index].getPublicKey());
                    chain[0].checkValidity();
                    chain[index].checkValidity();
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The pin is the SHA-256 of the public key's DER SubjectPublicKeyInfo encoding, Base64 without
     * line breaks. This is the same form as OkHttp's pins without the sha256/ prefix.
     */
    public static String computePin(X509Certificate certificate)
            throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return Base64.encodeToString(
                digest.digest(certificate.getPublicKey().getEncoded()),
                Base64.NO_WRAP
        );
    }
}
