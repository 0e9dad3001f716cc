/*
 * Function object that returns the same wrapped fragment on every call.
 */
package dk.sg.cp.features.offers

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = this.fragment
}
