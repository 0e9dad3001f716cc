/*
 * Builds and caches one Retrofit client per service: backend, backend error, payment, identity,
 * basket and log. Each getter creates its client lazily, once, under double-checked locking on
 * ServiceApi.class, and stores it in a volatile static field, so later calls return the same
 * instance. Every client adds app, device, API-version and tenant headers to each request. All but
 * the log client also add the IDP id headers, and the backend, error, payment and basket clients
 * add the shared token interceptor. That interceptor is backed by one AccessTokenProvider, which
 * prefers an external IdpTokensManager and otherwise refreshes stored PKCS tokens through the
 * identity client.
 */
package dk.telvetro.scanandgo.api;

import android.os.Build;

import dk.telvetro.idp.IDPHelper;
import dk.telvetro.scanandgo.api.heimdal.TokenExchangeResult;
import dk.telvetro.scanandgo.api.idp.AccessTokenInterceptor;
import dk.telvetro.scanandgo.api.idp.AccessTokenProvider;
import dk.telvetro.scanandgo.api.idp.AuthAndIdpTokensMismatchErrorInterceptor;
import dk.telvetro.scanandgo.api.idp.DeviceTokenExpiredInterceptor;
import dk.telvetro.scanandgo.api.idp.ReLoginRequiredErrorInterceptor;
import dk.telvetro.scanandgo.app.Preferences;
import dk.telvetro.scanandgo.kt.AccountHolder;
import dk.telvetro.scanandgo.kt.ClientProfile;
import dk.telvetro.scanandgo.lib.R;
import dk.telvetro.scanandgo.scanner.ScannerPreferences;
import dk.telvetro.scanandgo.scanner.api.ApiProvider;
import dk.telvetro.scanandgo.scanner.api.BasketHeimdalService;
import dk.telvetro.scanandgo.scanner.api.LogService;
import dk.telvetro.scanandgo.scanner.util.StringUtils;
import dk.telvetro.scanandgo.sdk.IdpTokensManager;
import dk.telvetro.scanandgo.sdk.ParametersProvider;
import dk.telvetro.scanandgo.sdk.ResourceProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ServiceApi {
    public static final String API_VERSION_HEADER = "X-Api-Version";
    public static final String TENANT_ALIAS_HEADER = "X-Tenant-Alias";
    /**
     * Each of these fields holds one lazily built service and stays null until its getter first
     * runs. Volatile makes the double-checked read outside the lock see a fully built object.
     */
    private static volatile ServiceHeimdal heimdal;
    private static volatile ServiceHeimdal heimdalError;
    private static volatile ServiceSGPayment sgpay;
    private static volatile ServiceIdp idp;
    private static volatile BasketHeimdalService basket;
    private static volatile LogService log;
    /**
     * Every client built here sends this as the X-Api-Version value.
     */
    public final static String API_VERSION = "1.0";
    private ServiceApi() {
    }


    /**
     * Supplies tokens to idpAccessTokenInterceptor. Each method looks up the IdpTokensManager
     * again on every call, so it uses whatever manager ParametersProvider holds at that moment.
     */
    private static final AccessTokenProvider idpAccessTokenRefresher = new AccessTokenProvider() {
        @Override
        public String currentIdToken() {

            IdpTokensManager idpTokensManager = ParametersProvider.Companion.getInstance().getIdpTokensManager();
            String token = null;

            if (idpTokensManager != null) {
                token = idpTokensManager.getIdToken();
            }

            // If the manager is null, or it returns a null id token, the id token on the account
            // profile is used instead.
            return (token == null) ? AccountHolder.INSTANCE.getProfile().getIdToken() : token;
        }

        @Override
        public String currentToken() {

            // todo Duplicated  currentIdToken()
            IdpTokensManager idpTokensManager = ParametersProvider.Companion.getInstance().getIdpTokensManager();
            String accessToken = null;

            if (idpTokensManager != null) {
                accessToken = idpTokensManager.getAccessToken();
            }

            // The access token follows the same order: the external manager first, then the stored
            // PKCS access token, which may itself be null.
            return (accessToken == null) ? Preferences.INSTANCE.getPkcsAccessToken() : accessToken;
        }

        @Override
        public String refreshToken() {
            // prefer the externally provided tokens manager

            IdpTokensManager idpTokensManager = ParametersProvider.Companion.getInstance().getIdpTokensManager();

            // With an external manager, refreshing is left entirely to it and its new access token
            // is returned. Exceptions from refreshTokens are not caught here.
            if(idpTokensManager != null) {
                idpTokensManager.refreshTokens();
                return idpTokensManager.getAccessToken();
            }

            // if not provided fall back to scan go token management
            try{
                // Without a stored refresh token there is nothing to exchange, so no request is
                // made and null is returned.
                if (Preferences.INSTANCE.getPkcsRefreshToken() == null) {
                    return null;
                }
                System.err.println(">>> IDP RT >> start token refresh");
                // execute() runs the exchange synchronously on the calling thread. The identity
                // client has no token interceptor, so this request does not itself go through the
                // refresh path.
                retrofit2.Response<TokenExchangeResult> response = getIdp().refreshAccessToken(Preferences.INSTANCE.getPkcsRefreshToken(), Preferences.INSTANCE.getPkcsVerifier().getData(), "refresh_token", "YOUR_CLIENT_ID", IDPHelper.INSTANCE.getRedirectUri(ParametersProvider.Companion.getContext())).execute();
                if (response.isSuccessful()) {
                    TokenExchangeResult body = response.body();
                    if (body != null) {
                        System.err.println(">>> IDP RT >> refreshed tokens successfully");
                        // All three new tokens are stored together, so the stored access, id and
                        // refresh tokens all come from the same exchange.
                        Preferences.INSTANCE.updatePkcsTokens(body.id_token, body.access_token, body.refresh_token);

                        // update safe id token
                        ClientProfile clientProfile = AccountHolder.INSTANCE.getProfile();
                        // The profile's id token is also updated and the profile written back,
                        // because currentIdToken falls back to it when there is no manager.
                        clientProfile.setIdToken(body.id_token);
                        AccountHolder.INSTANCE.setProfile(clientProfile);

                        return body.access_token;
                    } else {
                        System.err.println(">>> IDP RT >> body null");
                    }
                } else {
                    System.err.println(">>> IDP RT >> refresh tokens failed: " + response.code() + " / " + response.message());
                }
            } catch (Throwable e) {
                // Any failure is printed and turned into a null result rather than thrown. This
                // includes an I/O error or an exception while reading the stored verifier.
                System.err.println(">>> IDP RT >> refresh tokens exception: " + e.getMessage());
                e.printStackTrace();
            }

            // Null covers an unsuccessful HTTP status, an empty body and any caught exception.
            return null;
        }
    };

    /**
     * This is declared after idpAccessTokenRefresher because static fields initialise in textual
     * order; in the reverse order the interceptor would receive null. The context is read once,
     * when the class is first initialised.
     */
    private static final AccessTokenInterceptor idpAccessTokenInterceptor = new AccessTokenInterceptor(idpAccessTokenRefresher, ParametersProvider.Companion.getContext());


    /**
     * Triggers a refresh on demand and discards the returned access token. The new tokens can only
     * be seen through storage or the external manager.
     */
    public static void refreshToken() {
        idpAccessTokenRefresher.refreshToken();
    }


    public static ServiceHeimdal getHeimdalError() {
        if (heimdalError == null) {
            // Only threads that saw null take the lock. All getters share this class-wide lock, so
            // building one client briefly blocks the first build of the others.
            synchronized (ServiceApi.class) {
                // Checked again inside the lock, so two threads that both saw null build the
                // client only once.
                if (heimdalError == null) {

                    // newBuilder starts from the shared base client's settings. This first
                    // interceptor rewrites every request before any interceptor added after it
                    // runs.
                    OkHttpClient.Builder builder = ApiProvider.INSTANCE.getOkHttpClient().newBuilder()
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                Request.Builder requestBuilder = request.newBuilder();
                                // header() replaces any existing value with the same name, so
                                // these values override headers set on the Retrofit call itself.
                                addAppInfoHeaders(requestBuilder);
                                addIdpIdHeader(requestBuilder);
                                requestBuilder.header(API_VERSION_HEADER, API_VERSION);
                                // The tenant alias and other config values are read on each
                                // request, not when the client is built.
                                requestBuilder.header(TENANT_ALIAS_HEADER, ResourceProvider.Companion.getConfigValueString(R.string.TENANT_ALIAS));
                                request = requestBuilder.build();
                                return chain.proceed(request);
                            });
                    // The builder is passed here before the token interceptors are added, so
                    // anything it adds runs ahead of them.
                    new IDPWrapper()
                            .attachTo(builder);

                    // OkHttp runs application interceptors in the order they are added: headers
                    // first, then the token interceptor, then the two error interceptors.
                    builder.addInterceptor(idpAccessTokenInterceptor);
                    builder.addInterceptor(new AuthAndIdpTokensMismatchErrorInterceptor());
                    builder.addInterceptor(new ReLoginRequiredErrorInterceptor());
                    OkHttpClient client = builder.build();

                    // Unlike getHeimdal, this client uses a fixed base URL instead of the
                    // VIKING_API_URL config value; otherwise the two are built the same way.
                    heimdalError = new Retrofit.Builder()
                        .baseUrl("https://the-internet.herokuapp.com/")
                        .addConverterFactory(JacksonConverterFactory.create(ParametersProvider.Companion.getInstance().getMapper()))
                        .client(client).build().create(dk.telvetro.scanandgo.api.ServiceHeimdal.class);
                }
            }
        }
        return heimdalError;
    }

    public static ServiceHeimdal getHeimdal() {
        if (heimdal == null) {
            synchronized (ServiceApi.class) {
                if (heimdal == null) {

                    OkHttpClient.Builder builder = ApiProvider.INSTANCE.getOkHttpClient().newBuilder()
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                Request.Builder requestBuilder = request.newBuilder();
                                addAppInfoHeaders(requestBuilder);
                                addIdpIdHeader(requestBuilder);
                                requestBuilder.header(API_VERSION_HEADER, API_VERSION);
                                requestBuilder.header(TENANT_ALIAS_HEADER, ResourceProvider.Companion.getConfigValueString(R.string.TENANT_ALIAS));
                                request = requestBuilder.build();
                                return chain.proceed(request);
                            });
                    new IDPWrapper()
                            .attachTo(builder);

                    builder.addInterceptor(idpAccessTokenInterceptor);
                    builder.addInterceptor(new AuthAndIdpTokensMismatchErrorInterceptor());
                    builder.addInterceptor(new ReLoginRequiredErrorInterceptor());
                    OkHttpClient client = builder.build();

                    // Retrofit requires a base URL that ends in a slash, so "/" is appended to the
                    // configured URL.
                    heimdal = new Retrofit.Builder()
                            .baseUrl(ResourceProvider.Companion.getConfigValueString(R.string.VIKING_API_URL) + "/")
                            .addConverterFactory(JacksonConverterFactory.create(ParametersProvider.Companion.getInstance().getMapper()))
                            .client(client).build().create(dk.telvetro.scanandgo.api.ServiceHeimdal.class);
                }
            }
        }
        return heimdal;
    }

    /**
     * returns headers shared with web views
     */
    public static Map<String,String> provideWebViewSharedHeaders() {
        // Read before the map is built. A blank or whitespace-only id leaves x-idp-id out.
        String idpID = AccountHolder.INSTANCE.getProfile().getIdpID();

        Map<String,String> headers = new HashMap<>();
        headers.put("X-App-Sdk-Version", "1.8.26");
        // When the stored logger version is empty, a fixed fallback version is sent instead.
        headers.put("X-App-Version", ScannerPreferences.INSTANCE.getAppVersionNumberForlogger().isEmpty() ? "3.9.1178" : ScannerPreferences.INSTANCE.getAppVersionNumberForlogger());
        headers.put("X-Commit-ID", ResourceProvider.Companion.getConfigValueString(R.string.BUILD_REVISION));
        headers.put("X-Device-Name", Build.MODEL);
        headers.put("X-Device-Brand", Build.MANUFACTURER);
        headers.put("X-Device-Platform", "android");
        headers.put("X-Device-OS-Version", Build.VERSION.RELEASE);
        headers.put("X-Client-TraceId", Preferences.INSTANCE.getInstallId());
        // The suffix comes from StringUtils.random(5) on each call, so every map or request gets a
        // new trace id.
        headers.put("X-Request-TraceId", "RT-" + StringUtils.INSTANCE.random(5));
        headers.put("X-Channel", ResourceProvider.Companion.getConfigValueString(R.string.CHANNEL));

        // Unlike addIdpIdHeader, this map never includes x-id_token. It also lacks the API version
        // and tenant alias headers.
        if (idpID != null && !idpID.trim().isEmpty()) {
            headers.put("x-idp-id", idpID);
        }

        return headers;
    }

    private static void addAppInfoHeaders(Request.Builder requestBuilder) {
        // Sets the same headers that provideWebViewSharedHeaders builds, but on an OkHttp request;
        // keep the two in step when adding one.
        requestBuilder.header("X-App-Sdk-Version", "1.8.26");
        requestBuilder.header("X-App-Version", ScannerPreferences.INSTANCE.getAppVersionNumberForlogger().isEmpty() ? "3.9.1178" : ScannerPreferences.INSTANCE.getAppVersionNumberForlogger());
        requestBuilder.header("X-Commit-ID", ResourceProvider.Companion.getConfigValueString(R.string.BUILD_REVISION));
        requestBuilder.header("X-Device-Name", Build.MODEL);
        requestBuilder.header("X-Device-Brand", Build.MANUFACTURER);
        requestBuilder.header("X-Device-Platform", "android");
        requestBuilder.header("X-Device-OS-Version", Build.VERSION.RELEASE);
        requestBuilder.header("X-Client-TraceId", Preferences.INSTANCE.getInstallId());
        requestBuilder.header("X-Request-TraceId", "RT-" + StringUtils.INSTANCE.random(5));
        requestBuilder.header("X-Channel", ResourceProvider.Companion.getConfigValueString(R.string.CHANNEL));
    }

    private static void addIdpIdHeader(Request.Builder requestBuilder){
        // Profile values and the stored access token are read on every request, so changes apply
        // without rebuilding the clients.
        String idpID = AccountHolder.INSTANCE.getProfile().getIdpID();
        String idToken = AccountHolder.INSTANCE.getProfile().getSafeIdToken();
        String pkcsAccessToken = Preferences.INSTANCE.getPkcsAccessToken();

        if(idpID != null && !idpID.trim().isEmpty()) requestBuilder.header("x-idp-id", idpID);
        // x-id_token is sent only when a PKCS access token is stored. Its value is the profile's
        // safe id token with a Bearer prefix.
        if(pkcsAccessToken != null)requestBuilder.header("x-id_token", "Bearer " + idToken);
    }

    public static ServiceSGPayment getSGPayment() {
        if (sgpay == null) {
            synchronized (ServiceApi.class) {
                if (sgpay == null) {
                    // Only the payment client gets 90-second read and write timeouts and a
                    // DeviceTokenExpiredInterceptor, which runs last, after the two error
                    // interceptors.
                    OkHttpClient client = ApiProvider.INSTANCE.getOkHttpClient().newBuilder()
                            .readTimeout(90, TimeUnit.SECONDS)
                            .writeTimeout(90, TimeUnit.SECONDS)
                            .addInterceptor(chain -> {
                        Request request = chain.request();
                        Request.Builder requestBuilder = request.newBuilder();
                        addAppInfoHeaders(requestBuilder);
                        addIdpIdHeader(requestBuilder);
                        requestBuilder.header(API_VERSION_HEADER, API_VERSION);
                        requestBuilder.header(TENANT_ALIAS_HEADER, ResourceProvider.Companion.getConfigValueString(R.string.TENANT_ALIAS));
                        request = requestBuilder.build();
                        return chain.proceed(request);
                    }).addInterceptor(idpAccessTokenInterceptor)
                    .addInterceptor(new AuthAndIdpTokensMismatchErrorInterceptor())
                    .addInterceptor(new ReLoginRequiredErrorInterceptor())
                    .addInterceptor(new DeviceTokenExpiredInterceptor())
                    .build();

                    // Uses the same converter as the other clients: Jackson with the mapper from
                    // ParametersProvider, read once when the client is built.
                    sgpay = new Retrofit.Builder()
                            .baseUrl(ResourceProvider.Companion.getConfigValueString(R.string.SGP_API_URL) + "/")
                            .addConverterFactory(JacksonConverterFactory.create(ParametersProvider.Companion.getInstance().getMapper()))
                            .client(client).build().create(dk.telvetro.scanandgo.api.ServiceSGPayment.class);

                }
            }
        }
        return sgpay;
    }


    public static ServiceIdp getIdp() {


        if (idp == null) {
            synchronized (ServiceApi.class) {
                if (idp == null) {
                    // The identity client gets the shared headers but no token or error
                    // interceptors, which keeps refreshToken's own request out of the token
                    // interceptor.
                    OkHttpClient.Builder builder = ApiProvider.INSTANCE.getOkHttpClient().newBuilder()
                            .addInterceptor(chain -> {
                        Request request = chain.request();
                        Request.Builder requestBuilder = request.newBuilder();
                        addAppInfoHeaders(requestBuilder);
                        addIdpIdHeader(requestBuilder);
                        requestBuilder.header(API_VERSION_HEADER, API_VERSION);
                        requestBuilder.header(TENANT_ALIAS_HEADER, ResourceProvider.Companion.getConfigValueString(R.string.TENANT_ALIAS));
                        request = requestBuilder.build();
                        return chain.proceed(request);
                    });

                    idp = new Retrofit.Builder()
                            .baseUrl(ResourceProvider.Companion.getConfigValueString(R.string.IDP_BASE_URL) + "/")
                            .addConverterFactory(JacksonConverterFactory.create(ParametersProvider.Companion.getInstance().getMapper()))
                            .client(builder.build()).build().create(dk.telvetro.scanandgo.api.ServiceIdp.class);
                }
            }
        }

        return idp;
    }


    public static BasketHeimdalService getBasket() {
        if (basket == null) {
            synchronized (ServiceApi.class) {
                if (basket == null) {
                    // Same interceptor chain as getHeimdal, but without IDPWrapper. ApiProvider
                    // creates the service against the same configured base URL.
                    OkHttpClient client = ApiProvider.INSTANCE.getOkHttpClient().newBuilder()
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                Request.Builder requestBuilder = request.newBuilder();

                                addAppInfoHeaders(requestBuilder);
                                addIdpIdHeader(requestBuilder);
                                requestBuilder.header(API_VERSION_HEADER, API_VERSION);
                                requestBuilder.header(TENANT_ALIAS_HEADER, ResourceProvider.Companion.getConfigValueString(R.string.TENANT_ALIAS));
                                request = requestBuilder.build();
                                return chain.proceed(request);
                            }).addInterceptor(idpAccessTokenInterceptor)
                            .addInterceptor(new AuthAndIdpTokensMismatchErrorInterceptor())
                            .addInterceptor(new ReLoginRequiredErrorInterceptor())
                            .build();

                    basket = ApiProvider.INSTANCE.createBasketService(ResourceProvider.Companion.getConfigValueString(R.string.VIKING_API_URL) + "/", client);
                }
            }
        }
        return basket;
    }

    public static LogService getLog() {
        if (log == null) {
            synchronized (ServiceApi.class) {
                if (log == null) {
                    // The log client sends only the app info, API version and tenant headers: no
                    // IDP id, no id token and no token refresh.
                    OkHttpClient client = ApiProvider.INSTANCE.getOkHttpClient().newBuilder()
                            .addInterceptor(chain -> {
                                Request request = chain.request();
                                Request.Builder requestBuilder = request.newBuilder();
                                addAppInfoHeaders(requestBuilder);
                                requestBuilder.header(API_VERSION_HEADER, API_VERSION);
                                requestBuilder.header(TENANT_ALIAS_HEADER, ResourceProvider.Companion.getConfigValueString(R.string.TENANT_ALIAS));
                                request = requestBuilder.build();
                                return chain.proceed(request);
                            })
                            .build();

                    // Uses the same VIKING_API_URL base as the backend and basket clients.
                    log = ApiProvider.INSTANCE.createLogService(ResourceProvider.Companion.getConfigValueString(R.string.VIKING_API_URL) + "/", client);
                }
            }
        }
        return log;
    }

}
