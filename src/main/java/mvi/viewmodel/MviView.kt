package mvi.viewmodel

import androidx.lifecycle.LifecycleOwner

/**
 * A screen driven by a reducer: it renders each state and handles each one-off event.
 */
interface MviView<S, E> {
    val presenter: MviViewModel

    fun render(state: S)

    fun handleEvent(event: E)

    /**
     * Starts the reducer on the owner's lifecycle and shows its states and events while the owner
     * is at least STARTED. A state posted without a UI update is not rendered.
     */
    @Suppress("UNCHECKED_CAST")
    fun bindLifecycle(owner: LifecycleOwner) {
        presenter.bindLifecycle(owner)
        presenter.state.observe(owner) { viewState ->
            if (viewState.updateUi) render(viewState.viewState as S)
        }
        presenter.events.observe(owner) { event -> handleEvent(event as E) }
    }
}
