/*
 * Parcelable sealed set of reasons a session ended, so any reason can travel in a Bundle and be
 * matched exhaustively with when; LightUser's accountOwnerEmail may be null.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class LogoutReasonUi : Parcelable {

    @Parcelize
    data object UserLoggedOut : LogoutReasonUi()

    @Parcelize
    data class LightUser(
        val title: String,
        val message: String,
        val accountOwnerEmail: String?
    ) : LogoutReasonUi()

    @Parcelize
    data class UpgradeRequired(
        val title: String,
        val message: String
    ) : LogoutReasonUi()

    @Parcelize
    data object Unknown : LogoutReasonUi()
}
