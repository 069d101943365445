package mvi

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/**
 * Stores the state under a key made from the reducer's name, so several reducers can share one
 * bundle.
 */
class DefaultViewStateStore(reducerName: String) : ViewStateStore {

    private val key = "mvi_view_state_$reducerName"

    override fun save(bundle: Bundle, state: Parcelable) {
        bundle.putParcelable(key, state)
    }

    override fun restore(bundle: Bundle): Parcelable? =
        BundleCompat.getParcelable(bundle, key, Parcelable::class.java)
}
