/*
 * Starts a suspend block as a deferred in a given scope and wraps it in a CancellableEffect. The
 * effect is published through effectRef and stored under id in the cubit's effects map, then its
 * run result is returned.
 */
package dk.telvetro.scanandgo.state

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class EffectRunner<T>(
  private val cancelOnDispose: Boolean,
  private val onDone: (Any) -> Unit,
  private val cubit: Cubit<T>,
  private val block: suspend () -> Any,
  private val effectRef: Ref.ObjectRef<CancellableEffect<Any>>,
  private val id: Any
) {

  suspend fun runIn(scope: CoroutineScope): Result<Any> {
    // async starts block right away, and any value it returns is wrapped as a success.
    val effect = CancellableEffect(cancelOnDispose, scope.async { Result.success(block()) }, onDone)
    effectRef.element = effect

    // effectsLock guards the shared map; a second effect with the same id replaces the first
    // entry.
    synchronized(cubit.effectsLock) {
      cubit.effects[id] = effect
    }

    return effect.run()
  }
}
