/*
 * Immutable snapshot of everything the error dialog renders, made parcelable through @Parcelize.
 */
package com.melvinia.presentation.common.error

import android.os.Parcelable
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

@Parcelize
data class ErrorScreenState(
    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",
    @DrawableRes val backgroundImage: Int = R.drawable.bg_error_screen_firefly_image,
    val title: String = "",
    val message: String = "",
    @AttrRes val titleTextColorAttrRes: Int = 0,
    @AttrRes val primaryButtonBackgroundAttrRes: Int = 0
) : Parcelable {
    /**
     * This is computed rather than a constructor property, so Parcelize doesn't write it. Blank
     * text such as " " counts as no button.
     */
    val hasSecondaryButton: Boolean
        get() = secondaryButtonText.isNotBlank()
}
