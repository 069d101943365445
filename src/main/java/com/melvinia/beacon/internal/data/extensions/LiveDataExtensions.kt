/*
 * Wraps a LiveData in a MediatorLiveData that passes each source value on through postValue, but
 * drops a value equal to the last one passed on.
 */
package com.melvinia.beacon.internal.data.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import l.a.a

fun <T> LiveData<T>.getDistinct(): LiveData<T> =
    MediatorLiveData<T>().apply {
        addSource(this@getDistinct, object : Observer<T> {
            private var initialized = false
            private var lastObj: T? = null
            override fun onChanged(obj: T) {
                if (!initialized) {
                    initialized = true
                } else if ((obj != null || lastObj == null) && obj == lastObj) {
                    a.a("emission ignored as it's either null or equal to last obj")
                    return
                }
                lastObj = obj
                postValue(obj)
            }
        })
    }
