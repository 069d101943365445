/*
 * Returns a new one-element PhoneUi list, a single work number, on each call.
 */
package com.melvinia.presentation.model

import com.melvinia.domain.model.PhoneLocation

object PhoneUiStub {
    fun createList(): List<PhoneUi> {
        return listOf(
            PhoneUi("123-456-7890", PhoneLocation.WORK)
        )
    }
}
