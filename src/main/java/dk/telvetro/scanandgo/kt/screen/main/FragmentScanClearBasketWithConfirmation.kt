/*
 * Clears the basket at the user's request, lets the scanner run again and logs a basket event that
 * includes the cart's item count.
 */
package dk.telvetro.scanandgo.kt.screen.main

import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory

fun FragmentScan.clearBasketByUser() {
	clear()
	pauseScanner = false
	AppLog.event(
		LogCategory.Basket,
		"Basket cleared by user, ${AccountHolder.shoppingCart.items.size} items"
	)
}
