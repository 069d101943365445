/*
 * Passes draft prompt events from the dialog to observers and exposes its ResultFlow as LiveData.
 */
package com.melvinia.presentation.features.compose.draft

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import coroutines.ResultFlow

class DraftPromptViewModel : ViewModel() {
    private val eventChannel = ResultFlow<DraftPromptEvent>()

    /**
     * This is a getter, so each read calls asLiveData again and returns a new LiveData.
     */
    val eventLiveData get() = eventChannel.asFlow().asLiveData()

    fun sendEvent(event: DraftPromptEvent) {
        eventChannel.emit(event)
    }
}
