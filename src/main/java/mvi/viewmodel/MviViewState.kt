/*
 * Pairs the reducer's parcelable state with whether the UI should update, defaulting to true.
 */
package mvi.viewmodel

import android.os.Parcelable

data class MviViewState(
    val viewState: Parcelable,
    val updateUi: Boolean = true
)
