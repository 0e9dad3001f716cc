/*
 * Holds one shared single-thread executor, so submitted tasks run one at a time in submission
 * order.
 */
package dk.telvetro.scanandgo.kt.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val SERIAL_EXECUTOR: ExecutorService = Executors.newSingleThreadExecutor()
