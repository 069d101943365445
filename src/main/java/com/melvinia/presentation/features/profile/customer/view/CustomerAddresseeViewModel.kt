/*
 * Keeps the addressee list shown by the picker sheet and passes the chosen address on to
 * observers. The list starts empty and each setItems call replaces it entirely.
 */
package com.melvinia.presentation.features.profile.customer.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.melvinia.presentation.model.CustomerAddresseeUi
import coroutines.ResultFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CustomerAddresseeViewModel : ViewModel() {

    private val _items = MutableStateFlow<List<CustomerAddresseeUi>>(listOf())
    val items: StateFlow<List<CustomerAddresseeUi>> = _items.asStateFlow()

    private val emailStore: ResultFlow<CustomerAddresseeUi> = ResultFlow()

    fun selectEmail(email: CustomerAddresseeUi) {
        emailStore.emit(email)
    }

    /**
     * Each call builds a new LiveData from the flow, so observers should fetch it once and keep
     * it.
     */
    fun getEmailLiveData(): LiveData<CustomerAddresseeUi> = emailStore.asFlow().asLiveData()

    fun setItems(items: List<CustomerAddresseeUi>) {
        _items.value = items
    }
}
