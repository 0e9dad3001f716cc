/*
 * Base for objects that derive one state S from other cubits, readable at once through state or as
 * a StateFlow whose life is bound to the caller's scope.
 */
package dk.telvetro.scanandgo.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

abstract class CubitCoordinator<S : Any> {

  fun stream(lifetimeScope: CoroutineScope): StateFlow<S> {
    // stream is a public entry point that hands the scope straight to the subclass's proxy.
    return proxy(lifetimeScope)
  }

  internal abstract fun proxy(scope: CoroutineScope): StateFlow<S>

  abstract val state: S

  /**
   * Hook with no default behavior; subclasses override it to act on a derived state.
   */
  open fun react(state: S) {
  }
}
