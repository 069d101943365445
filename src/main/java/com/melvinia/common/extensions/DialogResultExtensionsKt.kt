package com.melvinia.common.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Hands the dialog's result to onResult once, then stops observing, so a dialog shown again
 * registers afresh without the earlier observer answering too.
 */
fun <T> LifecycleOwner.observeDialogResult(result: LiveData<T>, onResult: (T) -> Unit) {
    result.observe(this, object : Observer<T> {
        override fun onChanged(value: T) {
            result.removeObserver(this)
            onResult(value)
        }
    })
}

/** Same as the LiveData form: the first result only, while this owner lives. */
fun <T> LifecycleOwner.observeDialogResult(result: Flow<T>, onResult: (T) -> Unit) {
    lifecycleScope.launch {
        onResult(result.first())
    }
}
