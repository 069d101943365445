/*
 * Passes link text submitted from the dialog to observers through a ResultFlow, which it exposes
 * as LiveData.
 */
package com.melvinia.presentation.features.compose.formatting.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import coroutines.ResultFlow

class LinkViewModel : ViewModel() {
    private val store = coroutines.ResultFlow<String>()

    fun submit(link: String) {
        store.emit(link)
    }

    /**
     * Each call builds a new LiveData from the flow.
     */
    fun getLinks(): LiveData<String> = store.asFlow().asLiveData()
}
