/*
 * Keeps one MapComponent in a companion object. buildComponent must run before component is read,
 * and onDestroy drops it.
 */
package se.daltaria.lib_map.internal.di

import android.content.Context

internal class MapInjector {
    companion object {
        private var _component: MapComponent? = null
        val component: MapComponent
            get() = _component ?: throw IllegalStateException("DaggerMapComponent not initialized")

        /**
         * Each call replaces any earlier component, so its singletons are rebuilt.
         */
        fun buildComponent(context: Context): MapComponent {
            _component = DaggerMapComponent.builder()
                .mapModule(MapModule(context))
                .build()
            return component
        }

        fun onDestroy() {
            _component = null
        }
    }
}
