package com.melvinia.presentation.features.profile.customer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Rows that lead out of the profile list to another screen.
 */
@Parcelize
enum class CustomerProfileExternalSection : Parcelable {
    SHOW_ALL_CONVERSATIONS
}
