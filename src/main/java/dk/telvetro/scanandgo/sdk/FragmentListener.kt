/*
 * Declares four fragment lifecycle callbacks, each called before or after view creation or resume.
 */
package dk.telvetro.scanandgo.sdk

import androidx.fragment.app.Fragment

interface FragmentListener {
    fun onBeforeViewCreated(fragment: Fragment)

    fun onAfterViewCreated(fragment: Fragment)

    fun onBeforeResume(fragment: Fragment)

    fun onAfterResume(fragment: Fragment)
}
