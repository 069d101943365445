/*
 * Pairs a day style with a night style of the same StyleUi type and parcels both as nested
 * Parcelables, day first, then night.
 */
package com.melvinia.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class DayNightStyleUi<T : StyleUi>(
    val dayStyle: T,
    val nightStyle: T
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayNightStyleUi<*>> =
            object : Parcelable.Creator<DayNightStyleUi<*>> {
                // The type argument is not kept in the parcel, so the result is
                // DayNightStyleUi<*>. Both reads use this class's loader, and each !! throws on a
                // null entry.
                override fun createFromParcel(parcel: Parcel): DayNightStyleUi<*> {
                    return DayNightStyleUi(
                        parcel.readParcelable<StyleUi>(DayNightStyleUi::class.java.classLoader)!!,
                        parcel.readParcelable<StyleUi>(DayNightStyleUi::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<DayNightStyleUi<*>?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(dayStyle, flags)
        dest.writeParcelable(nightStyle, flags)
    }

    override fun describeContents(): Int = 0
}
