// Stand-in for the unserved ShopGun (catalog/leaflet) SDK: only the members the app and the
// scan-and-go SDK call. There is no catalog service here: requests complete with an error.
package com.shopgun.android.verso

import androidx.fragment.app.Fragment

open class VersoFragment : Fragment() {

    interface OnPageChangeListener {
        fun onPagesChanged(currentPosition: Int, currentPages: IntArray, previousPosition: Int, previousPages: IntArray)
        fun onPagesScrolled(currentPosition: Int, currentPages: IntArray, previousPosition: Int, previousPages: IntArray)
        fun onVisiblePageIndexesChanged(pages: IntArray?, added: IntArray?, removed: IntArray?)
    }
}
