/*
 * Holds the state of a dialog for picking a snooze or send-later time, and derives its labels,
 * icon and title from the type and from whether a time is already chosen. The nested date-time
 * state carries the preference list and selected index from which selectedPreference is read.
 * writeToParcel and createFromParcel must keep the same field order: type name, selected time,
 * removal flag as an int, then the nested date-time state.
 */
package com.melvinia.presentation.features.obmedex

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.presentation.hsds.components.dialog.datetime.DateTimeDialogState
import com.melvinia.presentation.hsds.components.dialog.datetime.ExtendedDateTimeDialogState
import obmedex.ObmedexType
import net.melvinia.android.R

data class ObmedexDialogState(
    val type: ObmedexType,
    val selectedTime: String? = null,
    val showRemoveObmedex: Boolean = selectedTime != null,
    override val dateTimeDialogState: DateTimeDialogState = DateTimeDialogState()
) : ExtendedDateTimeDialogState {

    /**
     * A null selectedTime means nothing is scheduled yet; any non-null value, even an empty
     * string, selects the reschedule wording.
     */
    private val scheduleLabelRes: Int
        get() = when (selectedTime) {
            null -> R.string.schedule
            else -> R.string.reschedule
        }

    private val snoozeLabelRes: Int
        get() = when (selectedTime) {
            null -> R.string.set_snooze
            else -> R.string.update_snooze
        }

    /**
     * Combines type and selection, e.g. SNOOZE with selectedTime set gives update_snooze, while
     * SEND_LATER with none gives schedule.
     */
    val actionLabelRes: Int
        get() = when (type) {
            ObmedexType.SNOOZE -> snoozeLabelRes
            ObmedexType.SEND_LATER -> scheduleLabelRes
        }

    val iconRes: Int
        get() = when (type) {
            ObmedexType.SNOOZE -> R.drawable.ic_clock_large
            ObmedexType.SEND_LATER -> R.drawable.ic_plane_clock
        }

    val removeLabelRes: Int
        get() = when (type) {
            ObmedexType.SNOOZE -> R.string.remove_snooze
            ObmedexType.SEND_LATER -> R.string.unschedule
        }

    val selectedPreference: ObmedexDialogPreferenceType
        get() {
            // Throws if selectedPreferenceIndex is outside preferences, and throws ClassCastException if an
            // entry is not a ObmedexDialogPreferenceType.
            return dateTimeDialogState.preferences[dateTimeDialogState.selectedPreferenceIndex] as ObmedexDialogPreferenceType
        }

    val titleRes: Int
        get() = when (type) {
            ObmedexType.SNOOZE -> R.string.snooze_until
            ObmedexType.SEND_LATER -> R.string.send_later
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(selectedTime)
        // Booleans are stored as 1 or 0; reading treats any non-zero int as true.
        parcel.writeInt(if (showRemoveObmedex) 1 else 0)
        // The nested state is written last and read last by its own creator, so fields added here
        // must come before this call.
        dateTimeDialogState.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ObmedexDialogState> {
        override fun createFromParcel(parcel: Parcel): ObmedexDialogState {
            return ObmedexDialogState(
                type = ObmedexType.valueOf(parcel.readString()!!),
                selectedTime = parcel.readString(),
                showRemoveObmedex = parcel.readInt() != 0,
                dateTimeDialogState = DateTimeDialogState.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ObmedexDialogState?> {
            return arrayOfNulls(size)
        }
    }
}
