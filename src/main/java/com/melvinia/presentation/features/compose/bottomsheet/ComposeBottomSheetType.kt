/*
 * Picks the compose bottom sheet's content; subtypes are parcelized so a choice can be stored in a
 * Bundle.
 */
package com.melvinia.presentation.features.compose.bottomsheet

import android.os.Parcelable
import com.melvinia.presentation.model.StatusUi
import kotlinx.parcelize.Parcelize

sealed class ComposeBottomSheetType : Parcelable {
    @Parcelize
    data class StatusChooser(
        val statusOptions: List<StatusUi> = emptyList()
    ) : ComposeBottomSheetType()
}
