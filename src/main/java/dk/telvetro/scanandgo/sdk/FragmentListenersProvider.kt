/*
 * Keeps one shared registry, reached through instance, that maps a fragment class to a single
 * listener. Code registers a listener with addListener and later fetches it by the same class with
 * getListener.
 */
package dk.telvetro.scanandgo.sdk

import androidx.fragment.app.Fragment

/**
 * Provides the fragment listener registered for a specified fragment class
 */
class FragmentListenersProvider {
    private val map : MutableMap<Class<out Fragment>, FragmentListener> = mutableMapOf()

    companion object {
        val instance = FragmentListenersProvider()
    }

    fun addListener(clazz: Class<out Fragment>, listener: FragmentListener) {
        // Registering the same class again replaces the earlier listener.
        map[clazz] = listener
    }

    fun getListener(clazz: Class<out Fragment>): FragmentListener? {
        // Matches the exact class only, so a subclass of a registered fragment gets null unless it
        // is registered itself.
        return map[clazz]
    }
}
