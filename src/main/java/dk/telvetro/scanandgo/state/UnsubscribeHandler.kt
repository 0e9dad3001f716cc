package dk.telvetro.scanandgo.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class UnsubscribeHandler<T>(
  private val lifetimeScope: CoroutineScope?,
  private val cubit: Cubit<*>
) {
  suspend fun invoke(collector: FlowCollector<*>, e: Throwable?) {
    // only streams without a lifetime scope trigger unsubscribe handling
    if (lifetimeScope == null) {
      cubit.handleUnsubscribe()
    }
  }
}
