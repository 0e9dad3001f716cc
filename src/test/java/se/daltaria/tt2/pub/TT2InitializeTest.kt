package se.daltaria.tt2.pub

import android.app.Application
import android.content.Intent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import se.daltaria.tt2.internal.core.model.performance.TT2PerformanceSettings
import se.daltaria.tt2.pub.model.network.AuthSettings
import se.daltaria.tt2.pub.model.network.AuthType
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings
import se.daltaria.tt2.pub.model.settings.DataUploadSettings
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2.pub.positionkit.PositionKitParams
import se.daltaria.tt2_domain.model.generic.OperationResult

/**
 * The SDK's entry point as the app calls it: its Dagger graph and database are built, and when the
 * positioning server can't be reached the call reports a failure (no exception escapes) and leaves
 * the SDK uninitialised.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TT2InitializeTest {

    @Test
    fun unreachableServerFailsTheInitAndLeavesNothingRunning() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val result = withTimeout(60_000) {
            TT2.initialize(
                context, 1L, TT2ConnectionSettings.Gateway("http://localhost:9/", AuthType.API_KEY), AuthSettings.ApiKey("key"),
                Intent(), PositionKitParams(), TT2ModelParams(), TT2PerformanceSettings.VeryHigh(), DataUploadSettings(),
                false, false
            )
        }
        assertTrue(result.toString(), result is OperationResult.Failure)
        val cause = generateSequence<Throwable>((result as OperationResult.Failure).error) { it.cause }.toList()
        // With an API key nothing is asked of the server before the client list, so that is what fails.
        assertTrue(cause.toString(), cause.any { it.message == "Unable to retrieve clients" })
        assertFalse(TT2.isInitialized())
    }
}
