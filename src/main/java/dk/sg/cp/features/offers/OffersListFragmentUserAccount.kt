package dk.sg.cp.features.offers

import android.view.View

/**
 * Long press on the account button of the home header. No action is attached to it, so the press
 * is left unconsumed.
 */
@Suppress("UNUSED_PARAMETER")
fun onUserAccountLongClick(fragment: OffersListFragment, view: View): Boolean = false
