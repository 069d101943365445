package com.melvinia.beacon.internal.presentation.mvi.legacy

/** What a legacy reducer's screen shows; each screen's own states extend it. */
interface ViewState {
    object Initial : ViewState
    object NoForm : ViewState
    object Unhandled : ViewState
    class Error(val throwable: Throwable) : ViewState
}
