/*
 * Four-cubit form of the coordinator. Each read of state runs transform over the four current
 * states. proxy combines the four streams into a StateFlow that starts eagerly in the given scope,
 * seeded with state, and reports its first value to react.
 */
package dk.telvetro.scanandgo.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

abstract class CubitCoordinator4<D1, D2, D3, D4, S : Any>(
  private val d1: Cubit<D1>,
  private val d2: Cubit<D2>,
  private val d3: Cubit<D3>,
  private val d4: Cubit<D4>,
) : CubitCoordinator<S>() {

  protected abstract fun transform(s1: D1, s2: D2, s3: D3, s4: D4): S

  final override val state: S
    get() = transform(d1.state, d2.state, d3.state, d4.state)

  override fun proxy(scope: CoroutineScope): StateFlow<S> {
    // transform runs again whenever any one of the four sources emits, using the latest value of
    // the other three.
    val stream = combine(
      d1.stream(scope),
      d2.stream(scope),
      d3.stream(scope),
      d4.stream(scope),
    ) { s1, s2, s3, s4 -> transform(s1, s2, s3, s4) }
      .stateIn(scope, SharingStarted.Eagerly, state)
    // Called once per proxy call, so each new stream triggers react again with its starting value.
    react(stream.value)
    return stream
  }
}
