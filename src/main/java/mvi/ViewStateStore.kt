package mvi

import android.os.Bundle
import android.os.Parcelable

/**
 * Keeps a reducer's state in a saved-instance bundle.
 */
interface ViewStateStore {
    fun save(bundle: Bundle, state: Parcelable)

    fun restore(bundle: Bundle): Parcelable?
}
