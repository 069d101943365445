/*
 * Hands tags saved in the tags dialog to observers: each save is emitted into a ResultFlow and
 * exposed as LiveData.
 */
package com.melvinia.presentation.features.compose.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melvinia.presentation.model.TagUi
import coroutines.ResultFlow

class TagsChooserViewModel : ViewModel() {
    private val tagsStore = ResultFlow<List<TagUi>>()

    val tagsLiveData: LiveData<List<TagUi>>
        get() = tagsStore.asFlow().asLiveData()

    fun saveTags(tags: List<TagUi>) {
        tagsStore.emit(tags)
    }
}
