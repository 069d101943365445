/*
 * Forwards every ComposeEvent emitted by a flow to the reducer's sendEvent, unchanged and in
 * emission order.
 */
package com.melvinia.presentation.features.compose

import kotlinx.coroutines.flow.FlowCollector

internal class ComposeStateCollector(
  private val reducer: ComposeReducer
) : FlowCollector<ComposeEvent> {
  override suspend fun emit(value: ComposeEvent) {
    emitState(value)
  }

  private suspend fun emitState(event: ComposeEvent) {
    reducer.sendEvent(event)
  }
}
