package com.melvinia.presentation.permissions

import android.os.Parcel
import android.os.Parcelable

/**
 * Empty state for showing the post notification permissions flow.
 * Notification permission request/rationale flow is entirely event driven and the results are simply passed along to
 * [PostNotificationsPermissionsReducer] to add the right stats and then fire off an effect to the UI.
 *
 * There is no state per se, as when the view is shown, it exists entirely on its own until it is dismissed.
 * However, we need _some_ data here, so we send along a simple integer of 1.
 */
internal class PostNotificationsPermissionsState() : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one placeholder int; createFromParcel must read back exactly that int so the parcel
     * position stays in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<PostNotificationsPermissionsState> {

        override fun createFromParcel(parcel: Parcel): PostNotificationsPermissionsState {
            // The value is discarded because every instance is identical and carries no data.
            parcel.readInt()
            return PostNotificationsPermissionsState()
        }

        override fun newArray(size: Int): Array<PostNotificationsPermissionsState?> {
            return arrayOfNulls(size)
        }
    }
}
