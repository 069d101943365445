/*
 * Represents viewing or replying presence as parcelable singletons.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

@Parcelize
sealed class PresenceSummaryUi(@StringRes val contentDescriptionRes: Int) : Parcelable {
    @Parcelize
    data object ViewingPresenceUi :
        PresenceSummaryUi(R.string.cd_presence_indicator_viewing)

    @Parcelize
    data object ReplyingPresenceUi :
        PresenceSummaryUi(R.string.cd_presence_indicator_replying)
}
