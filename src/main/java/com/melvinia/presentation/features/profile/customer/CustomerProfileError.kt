package com.melvinia.presentation.features.profile.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which part of the profile failed. A load error is retried by observing the customer again, and
 * an unknown customer closes the screen.
 */
@Parcelize
enum class CustomerProfileError : Parcelable {
    CustomerLoadError,
    ConversationsLoadError,
    UnknownCustomerError,
    None
}
