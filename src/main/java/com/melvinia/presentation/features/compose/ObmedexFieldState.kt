/*
 * Holds the UI state of a scheduling field that serves either snooze or send-later, and derives
 * its label, value color and change flags from that state. The chosen time is compared with a
 * private originally selected time to tell whether the schedule was set, moved or cleared. The
 * state is made Parcelable by hand: writeToParcel and CREATOR handle the same fields in the same
 * order. The nullable quick option is stored as a presence flag followed by its enum name.
 */
package com.melvinia.presentation.features.compose

import app.quickoptions.QuickOptionType
import app.sendlater.SendLaterColorsHolder
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.snooze.state.SnoozeColorsHolder
import net.melvinia.android.R
import obmedex.ObmedexType
import java.time.ZonedDateTime

data class ObmedexFieldState(
    val showField: Boolean = false,
    val dialogType: ObmedexType = ObmedexType.SNOOZE,
    val displayText: String = "",
    val obmedexUntil: ZonedDateTime? = null,
    val cancelOnCustomerReply: Boolean = true,
    val quickOption: QuickOptionType? = null,
    private val originalSelectedTime: ZonedDateTime? = null,
    val fieldDisabled: Boolean = false,
    @StringRes val fieldDisabledTextRes: Int = R.string.compose_snooze_field_disabled
) : Parcelable {
    val actionLabelRes: Int
        get() = when (dialogType) {
            ObmedexType.SNOOZE -> R.string.snooze
            ObmedexType.SEND_LATER -> R.string.send_later
        }

    val hasOriginalSelectedTime: Boolean
        get() = originalSelectedTime != null

    /**
     * True only when a time is chosen and it differs from the original; for example, original
     * 10:00 with chosen 11:00 gives true, and a chosen null gives false.
     */
    val isRescheduled: Boolean
        get() = obmedexUntil != null && obmedexUntil != originalSelectedTime

    /**
     * Covers the case isRescheduled misses: a schedule that existed and has been removed.
     */
    val isScheduleCleared: Boolean
        get() = obmedexUntil == null && hasOriginalSelectedTime

    /**
     * True for both rescheduling and clearing, and also when a time is set with no original; false
     * when both are null.
     */
    val hasChangedSchedule: Boolean
        get() = obmedexUntil != originalSelectedTime

    val valueTextColor: Color
        /**
         * Reads the composition-local color set for the dialog type, so this getter can only be
         * used from composable code.
         */
        @Composable get() = when (dialogType) {
            ObmedexType.SNOOZE -> SnoozeColorsHolder.getLocalColors()
                .current.valueTextColor

            ObmedexType.SEND_LATER -> SendLaterColorsHolder.getLocalColors()
                .current.valueTextColor
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObmedexFieldState> = object : Parcelable.Creator<ObmedexFieldState> {
            // Arguments are read by position in exactly the order writeToParcel writes them;
            // reordering either side misreads every later field.
            override fun createFromParcel(source: Parcel): ObmedexFieldState = ObmedexFieldState(
                source.readInt() != 0,
                ObmedexType.valueOf(source.readString()!!),
                source.readString()!!,
                source.readSerializable() as ZonedDateTime?,
                source.readInt() != 0,
                if (source.readInt() == 0) null else QuickOptionType.valueOf(source.readString()!!),
                source.readSerializable() as ZonedDateTime?,
                source.readInt() != 0,
                source.readInt()
            )

            override fun newArray(size: Int): Array<ObmedexFieldState?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (showField) 1 else 0))
        dest.writeString(dialogType.name)
        dest.writeString(displayText)
        dest.writeSerializable(obmedexUntil)
        dest.writeInt((if (cancelOnCustomerReply) 1 else 0))
        // The 0/1 flag comes before the name so that createFromParcel knows whether to read a
        // string for the nullable option.
        if (quickOption == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(quickOption!!.name)
        }
        dest.writeSerializable(originalSelectedTime)
        dest.writeInt((if (fieldDisabled) 1 else 0))
        dest.writeInt(fieldDisabledTextRes)
    }
}
