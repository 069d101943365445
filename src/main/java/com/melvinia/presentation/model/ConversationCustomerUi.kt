/*
 * Parcelable value holding a customer's name plus an optional photo URL and initials.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationCustomerUi(
    val name: String,
    val photoUrl: String?,
    val initials: String?
) : Parcelable
