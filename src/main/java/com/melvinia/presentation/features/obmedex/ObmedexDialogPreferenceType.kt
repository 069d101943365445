/*
 * Maps each of two dialog choices to a string resource label and lets it travel in a Parcel as its
 * constant name.
 */
package com.melvinia.presentation.features.obmedex

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogState
import net.melvinia.android.R

enum class ObmedexDialogPreferenceType(
    override val label: Int
) : DateTimeDialogState.DateTimeDialogPreference {

    IF_NO_REPLY(R.string.obmedex_preference_if_no_reply),
    REGARDLESS(R.string.obmedex_preference_regardless);

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the constant name is written, so renaming a constant breaks reading parcels written
     * under the old name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ObmedexDialogPreferenceType> {
        override fun createFromParcel(parcel: Parcel): ObmedexDialogPreferenceType {
            // valueOf throws on an unknown name, and the non-null assertion throws on a null
            // string.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ObmedexDialogPreferenceType?> {
            return arrayOfNulls(size)
        }
    }

}
