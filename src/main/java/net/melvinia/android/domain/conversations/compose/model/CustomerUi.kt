/*
 * Describes one customer email as a recipient on the compose screen and moves it through a Parcel.
 * The three from factories build it from loose values, a database row or a domain customer. The
 * parcel code writes the two nullable ids behind presence markers, which createFromParcel reads in
 * the same order.
 */
package net.melvinia.android.domain.conversations.compose.model

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.domain.model.customer.Customer
import net.melvinia.android.db.CustomerData
import net.melvinia.android.common.extensions.orFalse

data class CustomerUi(
    val id: Long?,
    val name: String,
    val emailId: Long?,
    val email: String,
    val isDefaultEmail: Boolean
) : Parcelable {

    /**
     * Built once from the constructor values as the name followed by the email in angle brackets
     * with no space, so name N and email E give "N<E>"; as a body property it is left out of
     * equals, hashCode and toString.
     */
    val emailFormatted = "$name<$email>"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(name)

        if (emailId != null) {
            parcel.writeInt(1)
            parcel.writeLong(emailId)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(email)
        parcel.writeInt(if (isDefaultEmail) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CustomerUi> {

        /**
         * Null strings read back as empty, so the non-null name and email still hold; each id read
         * follows the marker that writeToParcel wrote before it.
         */
        override fun createFromParcel(parcel: Parcel): CustomerUi {
            return CustomerUi(
                id = if (parcel.readInt() != 0) parcel.readLong() else null,
                name = parcel.readString().orEmpty(),
                emailId = if (parcel.readInt() != 0) parcel.readLong() else null,
                email = parcel.readString().orEmpty(),
                isDefaultEmail = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CustomerUi?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CustomerUi> = Creator()

        fun from(
            id: Long?,
            emailId: Long?,
            email: String,
            name: String?,
            isDefaultEmail: Boolean = false
        ) =
            CustomerUi(
                id = id,
                name = name.orEmpty(),
                emailId = emailId,
                email = email,
                isDefaultEmail = isDefaultEmail
            )

        fun from(db: CustomerData) = CustomerUi(
            id = db.id,
            name = db.name,
            emailId = db.emailId,
            email = db.email,
            isDefaultEmail = db.isDefaultEmail.orFalse()
        )

        /**
         * Only the first of the customer's emails is used, and it is marked as the default; a
         * customer with no emails fails checkNotNull with an IllegalStateException.
         */
        fun from(domain: Customer): CustomerUi {
            val email = checkNotNull(domain.emails.getOrNull(0))

            return CustomerUi(
                id = domain.id.requireValue(),
                name = domain.nameOrEmail(),
                emailId = email.id.requireValue(),
                email = email.value,
                isDefaultEmail = true
            )
        }
    }
}
