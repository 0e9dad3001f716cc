/*
 * Uploads analytics data in the background through WorkManager. enqueueWork writes the payload as
 * JSON to a private file and queues a one-time request whose input data holds the file name, visit
 * id, request id and serialized connection settings. When the work runs, doWork() checks those
 * inputs, builds an authenticated Retrofit client, and passes the file to the subclass's
 * doWork(file). The result of that call decides the outcome: success deletes the file, conflict
 * and network or server errors are retried up to a limit, and other errors abort and delete the
 * file.
 */
package se.daltaria.tt2.internal.controllers.analytics.work

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.GsonBuilder
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import se.daltaria.tt2.internal.core.common.utils.TT2Log
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyManager
import se.daltaria.tt2.internal.core.network.authentication.ApiKeyRepository
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenManager
import se.daltaria.tt2.internal.core.network.authentication.JwtTokenRepository
import se.daltaria.tt2.internal.core.network.authentication.authenticators.AuthAuthenticator
import se.daltaria.tt2.internal.core.network.authentication.interceptors.APIKeyAuthInterceptor
import se.daltaria.tt2.internal.core.network.authentication.interceptors.AuthTokenInterceptor
import se.daltaria.tt2.internal.core.network.clients.RefreshTokenService
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsApi
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClient
import se.daltaria.tt2.internal.core.network.clients.analytics.TT2AnalyticsClientImpl
import se.daltaria.tt2.internal.core.network.utils.OkHttpClientFactory
import se.daltaria.tt2.internal.di.TT2Injector
import se.daltaria.tt2_domain.datasource.remote.api.TT2NetworkException

internal abstract class AnalyticsWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var apiKeyManager: ApiKeyManager

    @Inject
    lateinit var jwtTokenManager: JwtTokenManager

    lateinit var serverConnection: WorkerConnectionSettings
    lateinit var dataFileName: String
    private var dataFile: File? = null
    /**
     * Records whether Dagger injection worked; createApi uses it to decide whether to copy
     * credentials from the input data into the managers.
     */
    private var isInjected: Boolean
    var api: TT2AnalyticsClient? = null
    /**
     * -1 is the marker for "no visit"; doWork() replaces it from the input data before any logging
     * that uses it.
     */
    var visitId = -1L
    lateinit var requestId: String

    init {
        TT2Log.d("AnalyticsWorker init")

        // If the core component cannot inject, any exception here switches the worker to new
        // fallback repositories, which start without the credentials that createApi later writes
        // into them.
        try {
            TT2Injector.coreComponent.inject(this)
            isInjected = true
        } catch (e: Exception) {
            TT2Log.d("AnalyticsWorker: dagger component not initialised, using fallback methods")
            isInjected = false
            jwtTokenManager = JwtTokenRepository()
            apiKeyManager = ApiKeyRepository()
        }
    }

    /**
     * Subclasses upload the file using api. Returning normally counts as success; a thrown
     * TT2NetworkException or other exception is mapped to retry or abort by doWork().
     */
    @Throws(FileNotFoundException::class)
    abstract suspend fun doWork(file: File)

    abstract val tag: String

    override suspend fun doWork(): Result {
        TT2Log.d("$tag starting work")
        // getLong defaults to -1, so a missing key and an explicit -1 both end in fail().
        visitId = inputData.getLong(VISIT_ID, -1L).also {
            if (it == -1L) return fail("$tag: Missing visit id")
        }

        // fail() returns a failure that WorkManager does not retry, and it does not delete the
        // data file.
        dataFileName = inputData.getString(DATA_FILE_NAME) ?: return fail("$tag: Missing positions file name")
        requestId = inputData.getString(REQUEST_ID) ?: return fail("$tag: Missing request id")

        val connectionSettings = inputData.getString(SERVER_CONNECTION_SETTINGS_KEY)?.let {
             // Reads the JSON that enqueueWork wrote with Json.encodeToString; decoding errors are
             // not caught by this method.
             Json.decodeFromString<WorkerConnectionSettings?>(it)
        }

        serverConnection = connectionSettings ?: return fail("$tag: Missing server connection")

        dataFile = try {
            // Constructing a File does not touch the disk, so a missing file only shows up when
            // the subclass opens it. That FileNotFoundException then reaches the generic catch and
            // is retried.
            File(applicationContext.filesDir, dataFileName)
        } catch (e: Exception) {
            return fail("$tag: Could not read file")
        }

        // The client must exist before the subclass runs, because subclasses reach the server
        // through api.
        api = createApi()

        val dataFile = dataFile ?: return fail("Missing data file")

        return try {
            doWork(dataFile)
            success()
        } catch (exception: TT2NetworkException) {
            when (exception) {
                is TT2NetworkException.BadRequestException -> {
                    // A 409 is retried. Any other bad-request code, for example 400, aborts at
                    // once and the file is deleted.
                    when (exception.code) {
                        409 -> retry(exception)
                        else -> abort(exception)
                    }
                }
                is TT2NetworkException.UnknownHostException, is TT2NetworkException.InternalServerErrorException,
                is TT2NetworkException.NetworkFailureException, is TT2NetworkException.ServiceUnavailableException -> {
                    retry(exception)
                }
            }
        } catch (e: Exception) {
            // Any exception that is not a TT2NetworkException, including FileNotFoundException, is
            // treated as temporary.
            retry(e)
        }
    }

    private fun success(): Result {
        val result = Result.success()
        TT2Log.d("$tag visitId:$visitId, work successfully executed")
        dataFile?.delete()
        return result
    }

    private fun retry(e: Exception): Result {
        // runAttemptCount is 0 on the first run. Runs with counts 0 to 9 retry and the run with
        // count 10 aborts, so the work runs at most 11 times.
        val runAttemptCount = runAttemptCount
        return if (runAttemptCount >= RETRY_LIMIT) {
            abort(e)
        } else {
            if (e is TT2NetworkException) {
                TT2Log.e("TT2.$tag visitId:$visitId, work error, code: ${e.code}, RunAttemptCount: $runAttemptCount/$RETRY_LIMIT retrying...", e)
            } else {
                TT2Log.e("TT2.$tag visitId:$visitId, work error, RunAttemptCount: $runAttemptCount/$RETRY_LIMIT retrying...", e)
            }
            Result.retry()
        }
    }

    private fun abort(e: Exception): Result {
        val result = Result.failure()
        if (e is TT2NetworkException) {
            TT2Log.d("$tag visitId:$visitId, Work error, code: ${e.code}: aborting", e)
        } else {
            TT2Log.d("$tag visitId:$visitId, Work error: aborting", e)
        }
        // The file is deleted because failure is final and no later attempt will read it.
        dataFile?.delete()
        return result
    }

    private fun fail(message: String): Result {
        // The message is placed in the output data under "errorMessage" so that observers of the
        // work can read why it failed.
        val result = Result.failure(Data.Builder().putString("errorMessage", message).build())
        TT2Log.d("$tag visitId:$visitId, Worker failed: $message")
        return result
    }

    /**
     * Builds a fresh OkHttp and Retrofit stack on each run from the connection settings, rather
     * than from injected network objects.
     */
    private suspend fun createApi(): TT2AnalyticsClient {
        val clientFactory = OkHttpClientFactory()

        val connection = serverConnection
        val authServerUrl = connection.authServerUrl

        // Without dagger the credentials from the input data are stored in the fallback managers
        if (!isInjected) {
            // The interceptors read credentials from these managers, so in fallback mode the
            // managers have to be filled before any request is made.
            if (connection is WorkerConnectionSettings.ApiKey) {
                apiKeyManager.saveDataServerApiKey(connection.apiKey)
            } else if (connection is WorkerConnectionSettings.TokenBased) {
                jwtTokenManager.saveAccessJwt(connection.authToken)
                jwtTokenManager.saveRefreshJwt(connection.refreshToken)
            }
        }

        val authenticationClient = clientFactory.createAuthenticationClient()
        // The refresh service, the token interceptor and the authenticator all share the same
        // jwtTokenManager instance, so tokens saved by one are visible to the others.
        val authService = RefreshTokenService(authServerUrl, authenticationClient, jwtTokenManager)

        val authTokenInterceptor = AuthTokenInterceptor(jwtTokenManager)
        val apiKeyInterceptor = APIKeyAuthInterceptor(apiKeyManager)
        val authenticator = AuthAuthenticator(jwtTokenManager, authService)

        // The connection's authType is passed with both interceptors, and the factory chooses how
        // to apply them.
        val dataServerOkHttpClient =
            OkHttpClientFactory().createDataServerClient(
                authType = connection.authType,
                authTokenInterceptor = authTokenInterceptor,
                apiKeyInterceptor = apiKeyInterceptor,
                authAuthenticator = authenticator
            )

        val dataServerRetrofit = Retrofit.Builder()
            .client(dataServerOkHttpClient)
            .baseUrl(connection.dataServerUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()

        val localApi = dataServerRetrofit.create(TT2AnalyticsApi::class.java)

        // Responses are converted with Gson, while the payload file and the settings are encoded
        // with kotlinx serialization.
        return TT2AnalyticsClientImpl(localApi, applicationContext, connection.dataServerUrl)
    }

    companion object {
        private const val RETRY_LIMIT = 10

        const val API_KEY = "API_KEY"
        const val API_URL = "API_URL"
        const val VISIT_ID = "VISIT_ID"
        const val DATA_FILE_NAME = "DATA_FILE_NAME"
        const val REQUEST_ID = "REQUEST_ID"
        const val SERVER_CONNECTION_SETTINGS_KEY = "SERVER_CONNECTION_SETTINGS"

        @Throws(IOException::class)
        inline fun <reified T: ListenableWorker, reified S> enqueueWork(
            context: Context,
            visitId: Long,
            data: S,
            serverConnectionSettings: WorkerConnectionSettings,
            requestId: String,
        ) {
            // A random UUID name keeps each queued request's payload in its own file in filesDir,
            // which is where doWork() looks for it.
            val fileName = UUID.randomUUID().toString()
            context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
                // The reified type S lets Json.encodeToString find the serializer for data, which
                // is why the function is inline.
                val json = Json.encodeToString(data)
                it.write(json.toByteArray())
            }

            val workRequest =
                OneTimeWorkRequestBuilder<T>()
                    .setInputData(
                        workDataOf(
                            SERVER_CONNECTION_SETTINGS_KEY to Json.encodeToString(serverConnectionSettings),
                            DATA_FILE_NAME to fileName,
                            VISIT_ID to visitId,
                            REQUEST_ID to requestId
                        )
                    )
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                    .build()

            // The request is queued without a unique name, so each call adds a separate,
            // independent job.
            WorkManager.getInstance(context)
                .enqueue(workRequest)
        }
    }
}
