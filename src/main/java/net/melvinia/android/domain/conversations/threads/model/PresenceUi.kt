/*
 * Parcelable UI form of a presence entry; from keeps the photo URL as it is, nullable, and uses
 * OWN_EVENT whenever the entity's type is null.
 */
package net.melvinia.android.domain.conversations.threads.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import net.melvinia.android.data.model.conversations.PresenceType
import net.melvinia.android.database.PresenceEntity

@Parcelize
data class PresenceUi(val type: PresenceType, val photoUrl: String?) : Parcelable {

    companion object {
        fun from(db: PresenceEntity): PresenceUi {
            val photoUrl = db.photoUrl
            val type = db.type ?: PresenceType.OWN_EVENT
            return PresenceUi(type, photoUrl)
        }
    }
}
