/*
 * Keeps the home list's items in a list that survives configuration changes.
 */
package dk.sg.cp.features.offers.home

import androidx.lifecycle.ViewModel

class HomeViewModel :ViewModel() {
    val homeItems = mutableListOf<HomeItem>()
}
