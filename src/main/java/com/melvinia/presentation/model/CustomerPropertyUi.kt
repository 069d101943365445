/*
 * Carries one customer property for display: its name, a value that may be null, and its type.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import com.melvinia.domain.model.CustomerPropertyType
import kotlinx.parcelize.Parcelize

@Parcelize
data class CustomerPropertyUi(
    val name: String,
    val value: String?,
    val type: CustomerPropertyType,
) : Parcelable
