/*
 * Supplies a FragmentListener whose four hooks do nothing. Because the class is open, a subclass
 * can override only the hooks it needs and keep the empty ones.
 */
package dk.telvetro.scanandgo.sdk

import androidx.fragment.app.Fragment

open class DefaultFragmentListener : FragmentListener {
    override fun onBeforeViewCreated(fragment: Fragment) {
        //NOP
    }

    override fun onAfterViewCreated(fragment: Fragment) {
        //NOP
    }

    override fun onBeforeResume(fragment: Fragment) {
        //NOP
    }

    override fun onAfterResume(fragment: Fragment) {
        //NOP
    }
}
