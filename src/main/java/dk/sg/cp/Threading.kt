/*
 * Shared coroutine dispatchers: the main thread, a growing cached pool for IO and API work, and
 * one thread that runs tasks in order.
 */
package dk.sg.cp

import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher

val SGUI = Dispatchers.Main
val SGIO = Executors.newCachedThreadPool().asCoroutineDispatcher()
val SGSerialIO = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
val SGAPI = SGIO
