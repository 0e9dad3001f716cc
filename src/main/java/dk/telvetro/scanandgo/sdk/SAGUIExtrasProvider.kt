package dk.telvetro.scanandgo.sdk

import android.view.View
import android.widget.TextView
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.checkin.CheckinInfo
import dk.telvetro.scanandgo.kt.screen.store.StoresList
import dk.telvetro.scanandgo.scanner.widget.TotalsLayout

/**
 * Hooks that let the host app adjust SDK screens and supply content.
 */
interface SAGUIExtrasProvider {
	/**
	 * @return <code>true</code> if the Totals widget should be grayed-out / dimmed,
	 * <code>false</code> if the total bar shouldn't be grayed out.
	 *
	 */
	fun grayOutScanTotalsBar(totalsRoot: TotalsLayout): Boolean

	/**
	 * Update the Totals widget on the Basket screen. A reference to widget on the UI
	 * is provided alongside the data model.
	 */
	fun onTotalsWidgetUpdated(footerRoot: View, totals: TotalsLayout, count: Int, basket: ShoppingCart)

	/**
	 * Fills / updates the selected store in the Navigation drawer
	 *
	 * @return <code>true</code> if the data was used to fill the TextView in the nav drawer.
	 * 	<code>false</code> if the data should be ignored an not used to fill the TextView in the nav drawer.
	 */
	fun onUpdateCurrentStoreNavigationLabel(view: TextView, store: CheckinInfo): Boolean

	fun showClearEntireBasketDialogAsBottomSheet(): Boolean

	fun provideEmployeeCardContent(): EmployeeCardContent

	/**
	 * Has a default empty body, so implementers only override it when they restyle the stores
	 * screen.
	 */
	fun onStoresScreenRendered(storesList: StoresList, btnSeeMore: TextView, btnCancel: TextView, btnConfirm: TextView) {
		//Do nothing
	}

	/**
	 * Nullable, so the host may return null instead of a custom text.
	 */
	fun provideCustomPaymentSliderText(): String?
}
