/*
 * Builds the shared Jackson mapper and OkHttp client and turns them into Retrofit services for the
 * basket and log endpoints. Both shared objects are created lazily on first use. The client
 * requires ScannerLibrary.init to have run, and it reads header values from ScannerPreferences on
 * every request. A request passes the application interceptors in the order they were added
 * (timing, header appending, Chucker), then the network interceptor, which turns I/O failures into
 * NetworkError and, while the device is connected, a 404 into BackendNotFoundError.
 */
package dk.telvetro.scanandgo.scanner.api

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.registerKotlinModule
import dk.telvetro.scanandgo.scanner.ScannerLibrary
import dk.telvetro.scanandgo.scanner.ScannerPreferences
import dk.telvetro.scanandgo.scanner.api.exception.BackendNotFoundError
import dk.telvetro.scanandgo.scanner.api.exception.NetworkError
import dk.telvetro.scanandgo.scanner.util.NetworkState
import java.io.IOException
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

object ApiProvider {

    val objectMapper: ObjectMapper by lazy { createObjectMapper() }
    val okHttpClient: OkHttpClient by lazy { createOkHttpClient() }

    /**
     * Unknown JSON properties are ignored instead of failing deserialization, so extra backend
     * fields do not break parsing.
     */
    private fun createObjectMapper(): ObjectMapper = ObjectMapper().registerKotlinModule()
        .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
        .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL)
        .enable(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_USING_DEFAULT_VALUE)

    private fun createOkHttpClient(): OkHttpClient {
        // check throws IllegalStateException with this message when init has not run; the Chucker
        // interceptor below also needs the application context.
        check(ScannerLibrary.initialized) { "You must call ScannerLibrary.init first" }

        return with(OkHttpClient.Builder()) {
            connectionSpecs(listOf(ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).build(), ConnectionSpec.CLEARTEXT))
            // A failed connection is not retried silently, so the failure surfaces as
            // NetworkError.
            retryOnConnectionFailure(false)
            certificatePinner(
                CertificatePinner.Builder()
                    .add("*.basket-api.example", "sha256/grX4Ta9HpZx6tSHkmCrvpApTQGo67CYDnvprLg5yRME=")
                    .build()
            )
            addInterceptor(ResponseTimeInterceptor())
            addInterceptor(
                object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response =
                        appendHttpHeaders(chain)
                }
            )
            addNetworkInterceptor(
                object : Interceptor {
                    override fun intercept(chain: Interceptor.Chain): Response {
                        try {
                            val response = chain.proceed(chain.request())
                            // A 404 while offline passes through as a normal response; only a 404
                            // received while connected becomes BackendNotFoundError.
                            if (response.code == 404 && NetworkState.isConnected()) {
                                throw BackendNotFoundError(response.message)
                            }

                            return response
                        } catch (e: IOException) {
                            throw NetworkError(e)
                        }
                    }
                }
            )
            addInterceptor(
                ChuckerInterceptor.Builder(ScannerLibrary.getApplicationContext())
                    .build()
            )
            build()
        }
    }

    // Add http headers to any request
    internal fun appendHttpHeaders(chain : Interceptor.Chain) : Response {

        val request = chain.request()
        val newRequestBuilder = request.newBuilder()

        val idPidKey = "x-idp-id"
        val idPid : String = ScannerPreferences.idPid
        // Blank values, including the empty default, leave the header out; addHeader appends the
        // header and does not replace an existing one with the same name.
        if(idPid.isNotBlank()) {
            newRequestBuilder.addHeader(idPidKey,idPid)
        }
        val versionNumberKey = "X-App-Version"
        val versionNumber = ScannerPreferences.getAppVersionNumberForlogger()
        if(versionNumber.isNotBlank()) {
            newRequestBuilder.addHeader(versionNumberKey, versionNumber)
        }
        return chain.proceed(newRequestBuilder.build())
    }


    /**
     * Each call builds a new Retrofit instance; with the default argument it shares the lazy
     * client and mapper. Retrofit requires baseUrl to end with "/", and the relative "basket"
     * paths resolve against it.
     */
    fun createBasketService(baseUrl: String, httpClient: OkHttpClient = okHttpClient): BasketHeimdalService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .client(httpClient)
            .build()
            .create(BasketHeimdalService::class.java)

    fun createLogService(baseUrl: String, httpClient: OkHttpClient = okHttpClient): LogService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(JacksonConverterFactory.create(objectMapper))
            .client(httpClient)
            .build()
            .create(LogService::class.java)
}
