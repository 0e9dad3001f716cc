package dk.telvetro.scanandgo.state

import java.util.concurrent.CancellationException

import kotlin.Result

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

val defaultCubitDispatcher: CoroutineDispatcher = Dispatchers.Default

/**
 * True only when the failure is a CancellationException, so cancelled jobs can be told apart from
 * real errors.
 */
fun <T> Result<T>.isCancelledJob() = isFailure && exceptionOrNull() is CancellationException
