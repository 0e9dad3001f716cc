/*
 * Coroutine context element registered under the CoroutineExceptionHandler key; it handles an
 * uncaught coroutine failure by printing the stack trace to standard error and ignores the context
 * argument.
 */
package dk.telvetro.scanandgo.state

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CubitExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    exception.printStackTrace()
  }
}
