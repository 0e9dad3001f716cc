/*
 * Holds the process-wide TT2Component and TT2RecorderComponent in companion fields, building each
 * on request and clearing it on destroy. A component must be built before it is read, since the
 * getters throw otherwise. The isInitialized and isRecorderInitialized flags let callers check
 * first.
 */
package se.daltaria.tt2.internal.di

import android.content.Context

import se.daltaria.tt2.internal.core.network.di.NetworkModule
import se.daltaria.tt2.pub.model.network.TT2ConnectionSettings

internal class TT2Injector {

    companion object {

        private var _coreComponent: TT2Component? = null
        val coreComponent: TT2Component
            get() = _coreComponent
                ?: throw IllegalStateException("TT2Component not initialized")
        val isInitialized: Boolean get() = _coreComponent != null


        fun buildCoreComponent(
            context: Context,
            connection: TT2ConnectionSettings
        ): TT2Component {
            // CoreModule and NetworkModule take constructor arguments, so they must be passed
            // here; Dagger creates the remaining modules itself.
            val coreComponent = DaggerTT2Component.builder()
                .coreModule(CoreModule(context))
                .networkModule(NetworkModule(connection))
                .build()
            // A second call replaces the stored component, so later reads get new @Singleton
            // instances.
            _coreComponent = coreComponent
            return coreComponent
        }

        fun onDestroyCoreComponent() {
            _coreComponent = null
        }


        private var _recorderComponent: TT2RecorderComponent? = null
        val isRecorderInitialized: Boolean get() = _recorderComponent != null

        val recorderComponent: TT2RecorderComponent
            get() = _recorderComponent
                ?: throw IllegalStateException("TT2RecorderComponent not initialized")

        fun buildRecorderComponent(
            context: Context
        ) {
            _recorderComponent = DaggerTT2RecorderComponent.builder()
                .coreModule(CoreModule(context))
                .build()
        }

        fun onDestroyRecorderComponent() {
            _recorderComponent = null
        }
    }
}
