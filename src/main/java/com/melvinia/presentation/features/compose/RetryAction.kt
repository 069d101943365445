/*
 * Lists the compose operations that can be retried, each one parcelable with its own CREATOR.
 * GetComposeData stores its single flag as one int. CreateDraftMessage has no state, yet it still
 * writes one int, so each subtype occupies one int in a parcel.
 */
package com.melvinia.presentation.features.compose

import android.os.Parcel
import android.os.Parcelable

sealed class RetryAction : Parcelable {

    data class GetComposeData(val refreshConversation: Boolean) : RetryAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes 1 for true and 0 for false; the creator treats any nonzero value as true.
            dest.writeInt(if (refreshConversation) 1 else 0)
        }

        class ParcelCreator : Parcelable.Creator<GetComposeData> {
            override fun createFromParcel(parcel: Parcel): GetComposeData =
                GetComposeData(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<GetComposeData?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GetComposeData> = ParcelCreator()
        }
    }

    object CreateDraftMessage : RetryAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class ParcelCreator : Parcelable.Creator<CreateDraftMessage> {
            override fun createFromParcel(parcel: Parcel): CreateDraftMessage {
                // Reads and discards the placeholder int so the parcel position stays in step with
                // what writeToParcel wrote, then returns the singleton.
                parcel.readInt()
                return CreateDraftMessage
            }

            override fun newArray(size: Int): Array<CreateDraftMessage?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CreateDraftMessage> = ParcelCreator()
    }
}
