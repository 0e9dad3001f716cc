/*
 * Derives one state from two cubits. Reading state calls transform on their current states each
 * time. proxy merges their streams into a StateFlow that starts at once, and passes its first
 * value to react.
 */
package dk.telvetro.scanandgo.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

abstract class CubitCoordinator2<D1, D2, S : Any>(
  private val d1: Cubit<D1>,
  private val d2: Cubit<D2>
) : CubitCoordinator<S>() {

  protected abstract fun transform(s1: D1, s2: D2): S

  final override val state: S
    get() = transform(d1.state, d2.state)

  override fun proxy(scope: CoroutineScope): StateFlow<S> {
    // Seeding stateIn with state gives the flow a value before combine emits; combine only emits
    // after both sources have produced a value, and Eagerly keeps collecting until scope is
    // cancelled.
    val stream = combine(
      d1.stream(scope),
      d2.stream(scope),
    ) { s1, s2 -> transform(s1, s2) }
      .stateIn(scope, SharingStarted.Eagerly, state)
    // react gets only this starting value; later emissions of the flow never reach it.
    react(stream.value)
    return stream
  }
}
