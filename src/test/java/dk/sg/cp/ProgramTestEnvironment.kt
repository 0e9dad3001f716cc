package dk.sg.cp

import javax.inject.Inject
import javax.inject.Named
import org.robolectric.android.internal.AndroidTestEnvironment
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.ShadowProvider
import org.robolectric.pluginapi.Sdk
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric's test environment, starting the app as the system does: the manifest's content
 * providers are installed before Application.onCreate (Robolectric has this switch but leaves it
 * off). The SDKs that initialise themselves through their provider (Facebook's
 * FacebookInitProvider) are then ready when App.onCreate uses them. Every Robolectric test gets it
 * through META-INF/services (Robolectric's plugin lookup for AndroidSandbox.TestEnvironmentSpec).
 */
class ProgramTestEnvironment @Inject constructor(
    @Named("runtimeSdk") runtimeSdk: Sdk,
    @Named("compileSdk") compileSdk: Sdk,
    shadowProviders: Array<ShadowProvider>,
    lifecyclePlugins: Array<TestEnvironmentLifecyclePlugin>,
) : AndroidTestEnvironment(runtimeSdk, compileSdk, shadowProviders, lifecyclePlugins) {
    init {
        setInstallContentProviders(true)
    }

    class Spec : AndroidSandbox.TestEnvironmentSpec(ProgramTestEnvironment::class.java)
}
