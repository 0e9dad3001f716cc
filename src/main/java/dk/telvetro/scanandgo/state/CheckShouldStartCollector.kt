/*
 * Re-applies the cubit's current state through update each time any value is emitted; the emitted
 * value itself is ignored.
 */
package dk.telvetro.scanandgo.state

import kotlinx.coroutines.flow.FlowCollector

internal class CheckShouldStartCollector<T>(
  private val cubit: Cubit<T>
) : FlowCollector<Any> {
  override suspend fun emit(value: Any) {
    cubit.update(cubit.state)
  }
}
