package se.daltaria.tt2.internal.core.domain.usecase.mlmodel.business

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import se.daltaria.tt2.internal.core.common.extensions.extractTT2OnnxVersion
import se.daltaria.tt2.internal.core.common.extensions.extractVersion
import se.daltaria.tt2.pub.model.velocitymodel.TT2ModelParams
import se.daltaria.tt2_domain.model.velocitymodel.MCVersion
import se.daltaria.tt2_domain.model.velocitymodel.MLCatalog
import se.daltaria.tt2_domain.model.velocitymodel.NLVersion
import se.daltaria.tt2_domain.model.velocitymodel.Platform
import se.daltaria.tt2_domain.model.velocitymodel.TargetPlatform
import se.daltaria.tt2_domain.model.velocitymodel.Targets

/**
 * The model the SDK picks from the positioning server's ML catalog, with the runtime, VPS and SDK
 * versions the fetch use cases pass: the target's latest version (or the one asked for), never a
 * deprecated one, one the runtime can run, one the SDK and VPS are new enough for, and only those
 * the target's filter lets through.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MLCatalogModelChoiceTest {

    private val onnx = "1.18.2-tt2-2.3".extractTT2OnnxVersion()
    private val vps = "1.51.0".extractVersion()
    private val sdk = "2.44.2".extractVersion()

    private class M(val version: Int, val deprecated: Boolean = false, val runtime: String = "2.3", val minSdk: String? = null)

    private fun catalog(latest: Int, mcFilter: List<Int>, vararg models: M) = MLCatalog(
        targets = mapOf("1" to Targets(TargetPlatform(latestMLVersion = 1, latestNLVersion = latest, latestMCVersion = latest, mcVersionFilter = mcFilter))),
        android = Platform(
            mlModels = emptyMap(),
            nlModels = models.associate { "v${it.version}" to NLVersion(it.version, it.deprecated, "n${it.version}", listOf(it.runtime), null, it.minSdk, "http://localhost/n${it.version}", "nl${it.version}", 0.5f) },
            mcModels = models.associate { "v${it.version}" to MCVersion(it.version, it.deprecated, "c${it.version}", listOf(it.runtime), null, it.minSdk, "http://localhost/c${it.version}", "mc${it.version}") }
        )
    )

    @Test
    fun nlModelIsTheNewestRunnableOneUpToTheTarget() {
        val catalog = catalog(
            3, emptyList(),
            M(1), M(2), M(3, minSdk = "9.0.0"), M(4)
        )
        // 3 needs a newer SDK and 4 is past the target, so the newest runnable one is 2.
        assertEquals(2, catalog.getLatestSupportedNLModel(TT2ModelParams(), onnx, sdk, vps)?.version)
        // A version asked for in the params wins over the catalog's latest.
        assertEquals(1, catalog.getLatestSupportedNLModel(TT2ModelParams(targetNLModelVersion = 1), onnx, sdk, vps)?.version)

        val deprecated = catalog(2, emptyList(), M(1), M(2, deprecated = true))
        assertEquals(1, deprecated.getLatestSupportedNLModel(TT2ModelParams(), onnx, sdk, vps)?.version)

        val otherRuntime = catalog(1, emptyList(), M(1, runtime = "1.9"))
        assertNull(otherRuntime.getLatestSupportedNLModel(TT2ModelParams(), onnx, sdk, vps))
        assertNull(otherRuntime.getLatestSupportedNLModel(TT2ModelParams(target = 7), onnx, sdk, vps))
    }

    @Test
    fun mcModelKeepsToTheTargetsFilter() {
        val catalog = catalog(2, listOf(1), M(1), M(2))
        assertEquals(1, catalog.getLatestSupportedMCModel(TT2ModelParams(), onnx, sdk, vps)?.version)
        assertEquals(2, catalog(2, emptyList(), M(1), M(2)).getLatestSupportedMCModel(TT2ModelParams(), onnx, sdk, vps)?.version)
    }
}
