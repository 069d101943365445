/*
 * Relays discard requests from the dialog to observers: discardDraft pushes the thread id into a
 * ResultFlow, and getStateLiveData exposes that flow as LiveData.
 */
package com.melvinia.presentation.features.conversation.details.collision

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melvinia.domain.model.id.IdLong
import coroutines.ResultFlow

class DiscardCollisionViewModel : ViewModel() {
    private val repository = ResultFlow<IdLong<*>>()

    fun getStateLiveData() = repository.asFlow().asLiveData()

    fun discardDraft(threadId: IdLong<*>) {
        repository.emit(threadId)
    }
}
