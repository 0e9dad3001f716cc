/*
 * A ScannerPresenter subclass with no changes of its own, given its own view-state provider.
 */
package dk.telvetro.scanandgo.kt.screen.main

import moxy.InjectViewState

@InjectViewState
class CheckoutScannerPresenter : ScannerPresenter()
