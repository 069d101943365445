/*
 * Carries one customer's display data and moves it between Android components with hand-written
 * Parcel code. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order. Each list goes as a count followed by its items, the nullable conversations list is
 * preceded by a 0/1 marker, and social identities go as enum names. The derived primaryEmail and
 * isKnownCustomer read only the emails and conversations fields.
 */
package com.melvinia.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.common.extensions.isNotNullOrEmpty
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import kotlinx.parcelize.parcelableCreator

data class CustomerUi(
    val id: IdLong<Customer>,
    val displayName: String,
    val initials: String = "",
    val emails: List<CustomerAddresseeUi> = emptyList(),
    val phoneNumbers: List<PhoneUi> = emptyList(),
    val photoUrl: String = "",
    val location: String = "",
    val jobTitle: String = "",
    val organization: String = "",
    val conversations: List<ConversationSnippetUi>? = null,
    val conversationCount: Int = 0,
    val properties: List<CustomerPropertyUi> = emptyList(),
    val socialIdentities: List<SocialIdentityUi> = emptyList()
) : Parcelable {

    /**
     * Yields the only email when exactly one exists; with zero or several it falls back to the
     * first whose email is flagged default. For example, [work, home(default)] gives home, while
     * an empty list or one with no default gives null.
     */
    val primaryEmail: CustomerAddresseeUi?
        get() {
            val primaryEmail = emails.singleOrNull()
            if (primaryEmail == null) {
                return emails.find { it.email.isDefault }
            } else {
                return primaryEmail
            }
        }

    /**
     * True when there is at least one email, or when conversations passes the isNotNullOrEmpty
     * check; the other fields play no part.
     */
    fun isKnownCustomer(): Boolean {
        return emails.isNotEmpty() || conversations.isNotNullOrEmpty()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerUi> = object : Parcelable.Creator<CustomerUi> {
            // Reads fields in exactly the order writeToParcel writes them, so shifting one read
            // misaligns every later one. The id cast is unchecked beyond IdLong itself, and each
            // !! throws if a null string comes back.
            override fun createFromParcel(parcel: Parcel): CustomerUi = CustomerUi(
                parcel.readSerializable() as IdLong<Customer>,
                parcel.readString()!!,
                parcel.readString()!!,
                ArrayList<CustomerAddresseeUi>().apply {
                    repeat(parcel.readInt()) {
                        this.add(parcelableCreator<CustomerAddresseeUi>().createFromParcel(parcel))
                    }
                },
                ArrayList<PhoneUi>().apply {
                    repeat(parcel.readInt()) {
                        this.add(parcelableCreator<PhoneUi>().createFromParcel(parcel))
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                when (parcel.readInt()) {
                    // Marker 0 restores null; any other value means a count and items follow, so a
                    // written empty list (marker 1, count 0) comes back empty, not null.
                    0 -> null
                    else -> ArrayList<ConversationSnippetUi>().apply {
                        repeat(parcel.readInt()) {
                            this.add(parcelableCreator<ConversationSnippetUi>().createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                ArrayList<CustomerPropertyUi>().apply {
                    repeat(parcel.readInt()) {
                        this.add(parcelableCreator<CustomerPropertyUi>().createFromParcel(parcel))
                    }
                },
                ArrayList<SocialIdentityUi>().apply {
                    repeat(parcel.readInt()) {
                        // valueOf throws IllegalArgumentException if a written name no longer
                        // matches a SocialIdentityUi constant.
                        this.add(SocialIdentityUi.valueOf(parcel.readString()!!))
                    }
                }
            )

            override fun newArray(size: Int): Array<CustomerUi?> = arrayOfNulls(size)
        }

        /**
         * Fixed sample with id 0 and one stub addressee; everything else keeps its defaults, so
         * conversations is null and isKnownCustomer is true only through the email.
         */
        val Stub = CustomerUi(
            id = IdLong(0L),
            displayName = "Darth Vader",
            initials = "DV",
            emails = listOf(CustomerAddresseeUi.Stub)
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(id)
        dest.writeString(displayName)
        dest.writeString(initials)
        // Each list is written as its size, then each item's own writeToParcel output, matching
        // the repeat loops in createFromParcel.
        dest.writeInt(emails.size)
        emails.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(phoneNumbers.size)
        phoneNumbers.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(photoUrl)
        dest.writeString(location)
        dest.writeString(jobTitle)
        dest.writeString(organization)

        // Handling nullable list with a boolean marker
        if (conversations == null) {
            dest.writeInt(0)  // Marking this list as null
        } else {
            dest.writeInt(1)  // Marking this list as not null
            dest.writeInt(conversations!!.size)
            conversations!!.forEach { it.writeToParcel(dest, flags) }
        }

        dest.writeInt(conversationCount)
        dest.writeInt(properties.size)
        properties.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(socialIdentities.size)

        // Writing the enum values as strings
        socialIdentities.forEach { dest.writeString(it.name) }
    }

    override fun describeContents(): Int = 0
}
