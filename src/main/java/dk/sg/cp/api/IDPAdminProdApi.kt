package dk.sg.cp.api

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dk.sg.cp.App
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Connection to the IDP admin production APIs
 */

class IDPAdminProdApi: IDPAdminApi {
    // the various gson deserializer
    private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateTimeConverter())
            .create()

    // The QR Code pipeline is different from the user flow one
    val qrCodeGson: Gson = GsonBuilder().setLenient().create()

    // our two Http clients
    private lateinit var httpClient: OkHttpClient
    private lateinit var qrCodeHttpClient: OkHttpClient

    // The QR Code Retrofit is different from the other one as well
    private lateinit var retrofit: Retrofit
    private lateinit var qrCodeRetrofit: Retrofit

    // our two services
    lateinit var idpService: IDPService
    lateinit var idpqrCodeService: IDPQRCodeService

    /**
     * Both clients and services are built at construction, so service() and serviceQRCode() never
     * hit an uninitialized lateinit.
     */
    init {
        rebuildClient()
    }

    override fun service(): IDPService {
        return idpService
    }

    override fun serviceQRCode(): IDPQRCodeService {
        return idpqrCodeService
    }

    /**
     * Replaces both clients, Retrofit instances and services; callers holding an older service
     * keep using the old client.
     */
    override fun rebuildClient() {
        // setup the logging via the interceptor
        val httpBuilder = OkHttpClient().newBuilder()

        // enable HTTP logging for debuggable builds only
        if (App.debuggable) {
            // Body level logging prints full request and response bodies, including the
            // Authorization header and token fields.
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            httpBuilder.addNetworkInterceptor(httpLoggingInterceptor)
        }

        // support the common headers
        httpBuilder.addInterceptor { chain -> appendHttpHeaders(chain) }

        // ensure we retry automatically
        httpBuilder.retryOnConnectionFailure(true)

        // timeouts of 60 seconds
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS)
        // Each phase gets its own 60 second limit, so one slow call can take well over a minute in
        // total.
        httpBuilder.readTimeout(60, TimeUnit.SECONDS)
        httpBuilder.writeTimeout(60, TimeUnit.SECONDS)

        // collect the http traffic via Chucker
        val chuckerCollector = ChuckerCollector(
                context = App.self,
                // Toggles visibility of the push notification
                showNotification = true,
                // Allows to customize the retention period of collected data
                retentionPeriod = RetentionManager.Period.ONE_HOUR
        )

        // Create the Interceptor
        val chuckerInterceptor = ChuckerInterceptor.Builder(context = App.self)
                .collector(chuckerCollector)
                .maxContentLength(120000L)
                .build()

        // Added after the header interceptor, so Chucker records requests with the common headers
        // already applied; it is installed in every build, not only debuggable ones.
        httpBuilder.addInterceptor(chuckerInterceptor)


        // The user flow client must be built before Retrofit, which captures it here.
        httpClient = httpBuilder.build()

        // now, we can build our Retrofit now
        retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("cp.idp.url", "https://idp.example/"))
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()


        // ... and instantiate the service from the API interface
        idpService = retrofit.create(IDPService::class.java)

        //  the QR Code pipeline
        // setup the logging via the interceptor
        val qrCodeHttpBuilder = OkHttpClient().newBuilder()

        // enable HTTP logging for debuggable builds only
        if (App.debuggable) {
            // Same logging setup as the user flow client, kept separate so the two pipelines can
            // diverge.
            val QRCodeHttpLoggingInterceptor = HttpLoggingInterceptor()
            QRCodeHttpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            qrCodeHttpBuilder.addNetworkInterceptor(QRCodeHttpLoggingInterceptor)
        }

        // support the common headers
        qrCodeHttpBuilder.addInterceptor { chain -> appendHttpHeaders(chain) }

        // ensure we retry automatically
        qrCodeHttpBuilder.retryOnConnectionFailure(true)

        // timeouts of 60 seconds
        qrCodeHttpBuilder.connectTimeout(60, TimeUnit.SECONDS)
        // Same 60 second limits per phase as the user flow client.
        qrCodeHttpBuilder.readTimeout(60, TimeUnit.SECONDS)
        qrCodeHttpBuilder.writeTimeout(60, TimeUnit.SECONDS)

        // collect the http traffic via Chucker
        val chuckerQRCodeCollector = ChuckerCollector(
                context = App.self,
                // Toggles visibility of the push notification
                showNotification = true,
                // Allows to customize the retention period of collected data
                retentionPeriod = RetentionManager.Period.ONE_HOUR
        )

        // Create the Interceptor
        val chuckerQRCodeInterceptor = ChuckerInterceptor.Builder(context = App.self)
                .collector(chuckerQRCodeCollector)
                .maxContentLength(120000L)
                .build()

        // Same order as above: headers first, then Chucker sees the final request.
        qrCodeHttpBuilder.addInterceptor(chuckerQRCodeInterceptor)

        // Only this client is used by the QR Code Retrofit; the second client() call replaces the
        // first.
        qrCodeHttpClient = qrCodeHttpBuilder.build()

        // now, we can build our Retrofit now
        qrCodeRetrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("cp.idp.url", "https://idp.example/"))
                .client(httpClient)
                .client(qrCodeHttpClient)
                .addConverterFactory(GsonConverterFactory.create(qrCodeGson))
                .build()

        // ... and instantiate the service from the API interface
        idpqrCodeService = qrCodeRetrofit.create(IDPQRCodeService::class.java)
    }

    /**
     * Copies the outgoing request with the common headers added and sends it on down the chain.
     */
    private fun appendHttpHeaders(chain: Interceptor.Chain): Response {

        // add the "base" headers
        val requestBuilder = chain.request().newBuilder()

        // Authorization is not added here; each service method passes it explicitly.
        HttpHeaders.appendCommonHeaders(requestBuilder)

        return chain.proceed(requestBuilder.build())
    }
}
