package com.melvinia.presentation.hsds.components.dialog.datetime

import android.os.Parcel
import android.os.Parcelable
import app.quickoptions.QuickOptionType
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * What the date-time dialog shows: its quick options (each with the time it stands for), the
 * preferences with the selected one, and the date and time picked for the custom option.
 */
data class DateTimeDialogState(
    val isVisible: Boolean = false,
    val quickOptions: List<DateTimeDialogQuickOptionState> = emptyList(),
    val preferences: List<DateTimeDialogPreference> = emptyList(),
    val selectedPreferenceIndex: Int = 0,
    val customOptionState: DateTimeDialogCustomOptionState = DateTimeDialogCustomOptionState(),
) : Parcelable {

    /** A choice shown as a radio row; label is a string resource. */
    interface DateTimeDialogPreference : Parcelable {
        val label: Int
    }

    /** dateTime is an ISO-8601 date-time; formattedValue is what the row shows for it. */
    data class DateTimeDialogQuickOptionState(
        val title: String,
        val dateTime: String,
        val formattedValue: String,
        val quickOption: QuickOptionType,
    )

    /**
     * The custom option's day as the UTC midnight of that day (as date pickers give it), its hour
     * and minute, and their formatted forms.
     */
    data class DateTimeDialogCustomOptionState(
        val selectedDateMillis: Long? = null,
        val formattedDate: String = "",
        val hour: Int = 0,
        val minute: Int = 0,
        val is24Hour: Boolean = false,
        val formattedTime: String = "",
    ) {
        /** The picked day and time in the given zone; with no day picked, today in that zone. */
        fun build(zoneId: ZoneId): ZonedDateTime {
            val day = selectedDateMillis
                ?.let { Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
                ?: LocalDate.now(zoneId)
            return day.atTime(hour, minute).atZone(zoneId)
        }
    }

    /**
     * Applies a new custom time or day, reformats it and hands on the new state. A date action
     * without a day changes nothing.
     */
    fun updateCustomTimeOrDate(
        action: DateTimeDialogAction.UpdateCustomTimeOrDateAction,
        zoneId: ZoneId,
        formatCompactDate: (ZonedDateTime) -> String,
        formatTimeOnly: (ZonedDateTime) -> String,
        onNewState: (DateTimeDialogState) -> Unit,
    ) {
        val custom = when (action) {
            is DateTimeDialogAction.UpdateCustomTimeOrDateAction.UpdateCustomTimeAction ->
                customOptionState.copy(hour = action.hour, minute = action.minute)
                    .let { it.copy(formattedTime = formatTimeOnly(it.build(zoneId))) }

            is DateTimeDialogAction.UpdateCustomTimeOrDateAction.UpdateCustomDateAction -> {
                val date = action.date ?: return
                customOptionState.copy(selectedDateMillis = date)
                    .let { it.copy(formattedDate = formatCompactDate(it.build(zoneId))) }
            }
        }
        onNewState(copy(customOptionState = custom))
    }

    override fun describeContents(): Int = 0

    /** The write order must match the read order of CREATOR, field for field. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeInt(quickOptions.size)
        quickOptions.forEach {
            parcel.writeString(it.title)
            parcel.writeString(it.dateTime)
            parcel.writeString(it.formattedValue)
            parcel.writeString(it.quickOption.name)
        }
        parcel.writeInt(preferences.size)
        preferences.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(selectedPreferenceIndex)
        with(customOptionState) {
            parcel.writeValue(selectedDateMillis)
            parcel.writeString(formattedDate)
            parcel.writeInt(hour)
            parcel.writeInt(minute)
            parcel.writeInt(if (is24Hour) 1 else 0)
            parcel.writeString(formattedTime)
        }
    }

    companion object CREATOR : Parcelable.Creator<DateTimeDialogState> {
        override fun createFromParcel(parcel: Parcel): DateTimeDialogState {
            val isVisible = parcel.readInt() != 0
            val quickOptions = List(parcel.readInt()) {
                DateTimeDialogQuickOptionState(
                    title = parcel.readString().orEmpty(),
                    dateTime = parcel.readString().orEmpty(),
                    formattedValue = parcel.readString().orEmpty(),
                    quickOption = QuickOptionType.valueOf(parcel.readString()!!),
                )
            }
            val preferences = List(parcel.readInt()) {
                @Suppress("DEPRECATION")
                parcel.readParcelable<DateTimeDialogPreference>(DateTimeDialogPreference::class.java.classLoader)!!
            }
            val selectedPreferenceIndex = parcel.readInt()
            val custom = DateTimeDialogCustomOptionState(
                selectedDateMillis = parcel.readValue(Long::class.java.classLoader) as Long?,
                formattedDate = parcel.readString().orEmpty(),
                hour = parcel.readInt(),
                minute = parcel.readInt(),
                is24Hour = parcel.readInt() != 0,
                formattedTime = parcel.readString().orEmpty(),
            )
            return DateTimeDialogState(isVisible, quickOptions, preferences, selectedPreferenceIndex, custom)
        }

        override fun newArray(size: Int): Array<DateTimeDialogState?> = arrayOfNulls(size)
    }
}
