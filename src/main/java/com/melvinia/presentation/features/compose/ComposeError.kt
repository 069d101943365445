/*
 * Models the compose screen's error state as a sealed set of three cases: a full-screen error with
 * an optional retry action, a snackbar message, and no error. Each case is Parcelable through its
 * own hand-written creator, which reads values in the same order its writeToParcel wrote them.
 * None is an object, so its creator hands back that same singleton instead of building a new
 * instance.
 */
package com.melvinia.presentation.features.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class ComposeError : Parcelable {

    @StabilityInferred(parameters = 0)
    data class FullScreen(
        val errorMessage: String,
        val retryAction: RetryAction?
    ) : ComposeError() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FullScreen> = FullScreenCreator()
        }

        override fun describeContents() = 0

        /**
         * The message goes first and the retry action second, matching the read order in
         * FullScreenCreator; a null retryAction is written as null and comes back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(errorMessage)
            parcel.writeParcelable(retryAction, flags)
        }

        class FullScreenCreator : Parcelable.Creator<FullScreen> {
            override fun createFromParcel(parcel: Parcel): FullScreen {
                // The !! holds for parcels from writeToParcel because errorMessage is a non-null
                // String; readParcelable uses FullScreen's class loader to locate the retry
                // action's class.
                return FullScreen(
                    errorMessage = parcel.readString()!!,
                    retryAction = parcel.readParcelable(FullScreen::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<FullScreen?> {
                return arrayOfNulls(size)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    data class Snackbar(
        val errorMessage: String
    ) : ComposeError() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Snackbar> = SnackbarCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the message is stored, so SnackbarCreator reads exactly one string back.
            parcel.writeString(errorMessage)
        }

        class SnackbarCreator : Parcelable.Creator<Snackbar> {
            override fun createFromParcel(parcel: Parcel): Snackbar {
                return Snackbar(
                    errorMessage = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Snackbar?> {
                return arrayOfNulls(size)
            }
        }
    }

    @StabilityInferred(parameters = 0)
    object None : ComposeError() {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // marker value; None carries no state
        }

        @JvmField
        val CREATOR: Parcelable.Creator<None> = NoneCreator()
        class NoneCreator : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt() // consume the marker written by writeToParcel
                // Returning the existing object keeps None a singleton, so equality and is-checks
                // against None still work after restoring from a Parcel.
                return None
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }
}
