/*
 * Holds five Boolean display flags for the compose screen's email input and makes them Parcelable,
 * so they can be written to a Parcel and read back. forMode picks a flag set for each ComposeMode.
 * Each flag is stored as one untagged int, so writeToParcel and the creator must use the same
 * field order.
 */
package com.melvinia.presentation.features.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.melvinia.presentation.features.compose.model.ComposeMode

@StabilityInferred(parameters = 0)
data class ComposeEmailInputState(
    val show: Boolean = false,
    val showTo: Boolean = false,
    val expandCcBcc: Boolean = false,
    val hideCcBccButton: Boolean = false,
    val limitSingleTo: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each flag is written as 1 or 0 in declaration order; createFromParcel reads them back in
     * exactly this order, so reordering either side would silently swap flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (show) 1 else 0)
        parcel.writeInt(if (showTo) 1 else 0)
        parcel.writeInt(if (expandCcBcc) 1 else 0)
        parcel.writeInt(if (hideCcBccButton) 1 else 0)
        parcel.writeInt(if (limitSingleTo) 1 else 0)
    }

    class ComposeEmailInputStateCreator : Parcelable.Creator<ComposeEmailInputState> {
        override fun createFromParcel(parcel: Parcel): ComposeEmailInputState {
            // Any nonzero int reads as true, so only an exact 0 restores false.
            return ComposeEmailInputState(
                show = parcel.readInt() != 0,
                showTo = parcel.readInt() != 0,
                expandCcBcc = parcel.readInt() != 0,
                hideCcBccButton = parcel.readInt() != 0,
                limitSingleTo = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ComposeEmailInputState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No branch of forMode sets expandCcBcc, so it always starts false; for example, Reply.Social
     * gives showTo, hideCcBccButton and limitSingleTo true with show false, while Note gets the
     * all-false default.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComposeEmailInputState> = ComposeEmailInputStateCreator()

        // Builds the input state that matches the given compose mode
        fun forMode(composeMode: ComposeMode) = when (composeMode) {
            is ComposeMode.Reply.Email -> ComposeEmailInputState(show = true)
            is ComposeMode.Reply.Social -> ComposeEmailInputState(showTo = true, hideCcBccButton = true, limitSingleTo = true)
            is ComposeMode.Conversation -> ComposeEmailInputState(show = true, showTo = true, limitSingleTo = true)
            is ComposeMode.Forward -> ComposeEmailInputState(show = true, showTo = true)
            is ComposeMode.Note -> ComposeEmailInputState()
        }
    }
}
