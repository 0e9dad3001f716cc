/*
 * Builds three Retrofit services over two OkHttp clients and keeps them until the next rebuild.
 * The backend and club services share one client whose interceptor adds token headers and handles
 * 401 responses, including a synchronized token refresh and a single retry. The club service reads
 * bodies only as strings. The membership service uses a separate client that signs every request
 * with a JWT that lives for one minute. Both clients read AppSettings on every request, and the
 * refresh path writes new tokens back there for later requests.
 */
package dk.sg.cp.api

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.Gson
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.JwtUtil
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.lang.reflect.Type
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CBPackendProdApi : CBPackendApi, KoinComponent {
    /**
     * One Gson instance, taken from App.self, feeds both JSON converter factories.
     */
    private val gson: Gson = App.self.gson

    /**
     * These lateinit fields are assigned only in rebuildClient, and init calls it, so they are set
     * once construction finishes.
     */
    private lateinit var backendService: CPBackendService
    private lateinit var sallingService: SallingCPService
    private lateinit var clubService: ClubCPService
    private lateinit var retrofit: Retrofit
    private lateinit var membershipRetrofit: Retrofit
    private lateinit var httpClient: OkHttpClient
    private lateinit var membershipHttpClient: OkHttpClient

    /**
     * Resolved through Koin on first access, which happens only when an expired token must be
     * refreshed.
     */
    private val idpAdminApi: IDPAdminApi by inject()

    init {
        rebuildClient()
    }

    override fun service(): CPBackendService {
        return backendService
    }

    override fun sallingService(): SallingCPService {
        return sallingService
    }

    override fun clubService(): ClubCPService {
        return clubService
    }

    /**
     * Replaces both clients and all three services. Service objects fetched before a rebuild stay
     * bound to the old clients, so callers must call the getters again to use the new ones.
     */
    override fun rebuildClient() {
        val builder = OkHttpClient().newBuilder()

        // In debug builds, log request headers
        if (App.debuggable) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.HEADERS
            builder.addNetworkInterceptor(loggingInterceptor)
        }

        // Application interceptors run in the order they are added. Because this one comes before
        // Chucker, Chucker records the request with the auth headers and the raw response before
        // any 401 rewriting.
        builder.addInterceptor { chain -> apiInterceptorResponse(chain) }
        builder.retryOnConnectionFailure(true)
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(60, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)

        // Chucker keeps captured calls for one hour and caps each captured body at 120,000 bytes.
        val chuckerCollector = ChuckerCollector(App.self,
                true,
                RetentionManager.Period.ONE_HOUR)
        builder.addInterceptor(ChuckerInterceptor.Builder(App.self)
                .collector(chuckerCollector)
                .maxContentLength(120_000L)
                .build())

        httpClient = builder.build()

        // The base URL can be overridden through the cp.backend.url system property. The club
        // service reuses it below.
        retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("cp.backend.url", "https://backend.example/"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        backendService = retrofit.create(CPBackendService::class.java)

        // The version file is plain text, so its service reads bodies as strings.
        clubService = Retrofit.Builder()
                .baseUrl(retrofit.baseUrl())
                .client(httpClient)
                .addConverterFactory(object : Converter.Factory() {
                    // Only String return types get a converter, which reads the whole body with
                    // string(). For any other type this factory returns null, so ClubCPService
                    // methods have to declare String bodies.
                    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
                            if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
                })
                .build()
                .create(ClubCPService::class.java)

        // This client has no token refresh, logs full bodies in debug builds and uses Chucker with
        // its default settings.
        val membershipHttpClientBuilder = OkHttpClient().newBuilder()
        if (App.debuggable) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            membershipHttpClientBuilder.addNetworkInterceptor(loggingInterceptor)
        }
        membershipHttpClientBuilder.addInterceptor { chain -> appendHttpHeadersMembershipService(chain) }
        membershipHttpClientBuilder.addInterceptor(ChuckerInterceptor.Builder(App.self).build())
        membershipHttpClientBuilder.retryOnConnectionFailure(true)
        membershipHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
        membershipHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS)
        membershipHttpClientBuilder.writeTimeout(60, TimeUnit.SECONDS)

        membershipHttpClient = membershipHttpClientBuilder.build()

        // The base URL can be overridden through the cp.membership.url system property.
        membershipRetrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("cp.membership.url", "https://membership.example/"))
                .client(membershipHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()

        sallingService = membershipRetrofit.create(SallingCPService::class.java)
    }

    private fun apiInterceptorResponse(chain: Interceptor.Chain): Response {
        // The token is captured before the call so that a later 401 can tell whether another
        // thread has already replaced it.
        val token = AppSettings.accessToken
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        // This is a one-shot flag: only the first matching refundNotificationStatus request after
        // it is set carries the header, and the flag is then cleared.
        if (original.url.encodedPath.contains("refundNotificationStatus") && AppSettings.resetRefundsNotifications) {
            requestBuilder.header("x-ResetRefundsNotifications", "true")
            AppSettings.resetRefundsNotifications = false
        }

        appendHeaders(requestBuilder)

        var originalResponse: Response
        try {
            originalResponse = chain.proceed(requestBuilder.build())
        } catch (e1: IllegalStateException) {
            // Only IllegalStateException becomes a synthetic 500 with a plain-text body. Other
            // exceptions propagate to the caller.
            return Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(500)
                    .message("Internal Server Error")
                    .body(ResponseBody.create("text/plain".toMediaTypeOrNull(), "An error occurred"))
                    .build()
        }

        if (originalResponse.code == 401) {
            var message = originalResponse.message
            // Reading the body consumes it, so every response returned below carries a new body
            // rebuilt from errorMessage.
            val errorMessage = originalResponse.body?.string()
            if (errorMessage != null) {
                //create a new response object to return
                val body = ResponseBody.create("text/plain".toMediaTypeOrNull(), errorMessage)
                if (errorMessage.contains("AuthTokenExpiredError")) {
                    // The lock serializes refreshes across concurrent 401s. For example, two
                    // requests start with token A and both get AuthTokenExpiredError. The first
                    // thread refreshes to B. The second thread then sees A differ from B, skips
                    // the refresh and retries with B.
                    synchronized(IDPTokenManagerSyncObject) {
                        var resetToken: String? = null
                        if (token != AppSettings.accessToken) {
                            resetToken = AppSettings.accessToken
                        } else {
                            // The refresh runs synchronously on the interceptor's thread. A failed
                            // status or an empty body leaves resetToken null.
                            val refreshTokenRequest = idpAdminApi.service().getRefreshToken(AppSettings.refreshToken)
                            val refreshTokenResponse = refreshTokenRequest.execute()
                            if (refreshTokenResponse.isSuccessful) {
                                val refreshTokenResponseBody = refreshTokenResponse.body()
                                if (refreshTokenResponseBody != null) {
                                    AppSettings.accessToken = refreshTokenResponseBody.accessToken
                                    AppSettings.refreshToken = refreshTokenResponseBody.refreshToken
                                    AppSettings.userToken = refreshTokenResponseBody.idToken
                                    resetToken = refreshTokenResponseBody.accessToken
                                }
                            }
                        }

                        // When no new token is available, the caller gets a 401 whose message is
                        // AuthTokenExpiredError and whose body is the original error text.
                        if (resetToken == null) {
                            return originalResponse.newBuilder()
                                    .request(chain.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(401)
                                    .message("AuthTokenExpiredError")
                                    .body(body)
                                    .build()
                        }

                        // The first response is released before the same chain is proceeded a
                        // second time.
                        originalResponse.close()

                        // The retry is rebuilt from the original request, so appendHeaders, which
                        // now reads the new AccessToken, adds auth headers only once and the
                        // reset-refunds header is not sent again. The retried response is returned
                        // as is, even if it is another 401.
                        val tokenRequest = original.newBuilder()
                        appendHeaders(tokenRequest)

                        return chain.proceed(tokenRequest.build())
                    }
                }

                // Other 401s are classified by substring, and the error name is carried in the
                // response message. ReLoginRequiredError wins if both names appear.
                if (errorMessage.contains("ReLoginRequiredError")) {
                    message = "ReLoginRequiredError"
                } else if (errorMessage.contains("AuthAndIdpTokensMismatchError")) {
                    message = "AuthAndIdpTokensMismatchError"
                }

                return originalResponse.newBuilder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(401)
                        .message(message)
                        .body(body)
                        .build()
            } else {
                // A 401 without a readable body is reported as a synthetic 500.
                val body = ResponseBody.create("text/plain".toMediaTypeOrNull(), "An error occurred")
                return Response.Builder()
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_1)
                        .code(500)
                        .message("Internal Server Error")
                        .body(body)
                        .build()
            }
        }
        // Every status other than 401 is passed through unchanged.
        return originalResponse
    }

    /**
     * With an access token set, Authorization carries it and x-id_token carries the user token.
     * Otherwise the user token, when it is not blank, becomes Authorization. With neither, no auth
     * header is sent. addHeader appends rather than replaces.
     */
    private fun appendHeaders(requestBuilder: Request.Builder) {
        if (AppSettings.accessToken.isNotEmpty()) {
            requestBuilder.addHeader(HttpHeaders.authorization, "Bearer " + AppSettings.accessToken)

            requestBuilder.addHeader("x-id_token", "Bearer " + AppSettings.userToken)
        } else if (!AppSettings.userToken.isNullOrBlank()) {
            requestBuilder.addHeader(HttpHeaders.authorization, "Bearer " + AppSettings.userToken)
        }

        requestBuilder.addHeader("x-idpid", JwtUtil.getSub())

        HttpHeaders.appendCommonHeaders(requestBuilder)
        if (BrandingUtil.requiresLangHttpHeader()) {
            // When no language is stored, the header is sent with an empty value.
            requestBuilder.addHeader("x-language", AppSettings.nettoAppLang ?: "")
        }

        if (AppSettings.isCanaryUser) {
            requestBuilder.addHeader("X-Canary-Enrolled", "true")
        }
    }

    // Turns a full URL into the path starting at "/v2", used as the JWT subject
    private fun encode(url: String): String {
        val urlFragment: String = url.split("v2")[1]
        return "/v2$urlFragment"
    }

    private fun appendHttpHeadersMembershipService(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()

        // A new token is built for each request. It has a typ header, a fixed issuer, an expiry 60
        // seconds from now, the /v2 path and query as its subject, and the HTTP method as the mth
        // claim, and it is signed with HS256 using a fixed key.
        val token = Jwts.builder()
                .setIssuer("YOUR_ISSUER_ID")
                .setHeader(mutableMapOf<String, Any>("typ" to "JWT"))
                .setExpiration(Date(System.currentTimeMillis() + 60000))
                .setSubject(encode(original.url.toString()))
                .addClaims(mutableMapOf<String, Any>("mth" to original.method))
                .signWith(SignatureAlgorithm.HS256, "YOUR_SIGNING_SECRET".toByteArray())
                .compact()

        // This client uses the Jwt scheme instead of Bearer.
        requestBuilder.addHeader(HttpHeaders.authorization, "Jwt $token")

        HttpHeaders.appendCommonHeaders(requestBuilder)

        // Responses from the membership service, 401 included, are returned without rewriting.
        return chain.proceed(requestBuilder.build())
    }
}
