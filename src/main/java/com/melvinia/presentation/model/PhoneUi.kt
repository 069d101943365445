/*
 * Parcelable pair of a raw phone number string and its domain PhoneLocation.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import com.melvinia.domain.model.PhoneLocation
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneUi(
    val number: String,
    val location: PhoneLocation
) : Parcelable
