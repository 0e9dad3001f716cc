/*
 * Calls the callback immediately, without checking or waiting for any dialog.
 */
package dk.telvetro.scanandgo.kt.screen.main

internal fun runAfterWifiDialogClose(afterClose: () -> Unit) = afterClose()
