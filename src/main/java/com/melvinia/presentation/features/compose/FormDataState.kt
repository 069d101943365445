/*
 * Holds the compose form's values (addressees, subject, status, assignee, body, sender choices,
 * saved reply and attachments) and parcels them by hand. writeToParcel writes the fields in
 * declaration order and ParcelCreator reads them back in exactly that order, so any added or
 * reordered field must change both. Each list goes out as its size followed by its items, which
 * tells the reader how many items to read. The defaults describe an empty form.
 */
package com.melvinia.presentation.features.compose

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.features.compose.attachments.AttachmentUi
import com.melvinia.presentation.features.compose.model.FromUi
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.StatusUi
import com.melvinia.presentation.model.UserUi

data class FormDataState(
    val replyTo: BaseAddresseeUi? = null,
    val forwardCustomers: List<BaseAddresseeUi> = emptyList(),
    val ccCustomers: List<BaseAddresseeUi> = emptyList(),
    val bccCustomers: List<BaseAddresseeUi> = emptyList(),
    val subject: String = "",
    val ticketStatus: StatusUi = StatusUi.NOT_SET,
    val assignee: UserUi = UserUi.NOT_SET,
    val replyToSelectedPosition: Int = -1,
    val body: String = "",
    val fromEmails: List<FromUi> = emptyList(),
    val includePhoneAttachments: Boolean = false,
    val savedReplyId: IdLong<*> = IdLong<Any>(),
    val attachments: List<AttachmentUi> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // replyTo may be null. writeParcelable records null in a form that readParcelable turns
        // back into null.
        dest.writeParcelable(replyTo, flags)
        // Writing the size first lets the reader preallocate and loop. For example, two forward
        // entries write 2 and then both entries.
        dest.writeInt(forwardCustomers.size)
        forwardCustomers.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(ccCustomers.size)
        ccCustomers.forEach { dest.writeParcelable(it, flags) }
        dest.writeInt(bccCustomers.size)
        bccCustomers.forEach { dest.writeParcelable(it, flags) }
        dest.writeString(subject)
        // StatusUi and UserUi write their fields without a class name, so the reader must already
        // know the type and call that type's creator.
        ticketStatus.writeToParcel(dest, flags)
        assignee.writeToParcel(dest, flags)
        dest.writeInt(replyToSelectedPosition)
        dest.writeString(body)
        dest.writeInt(fromEmails.size)
        fromEmails.forEach { it.writeToParcel(dest, flags) }
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
        dest.writeInt(if (includePhoneAttachments) 1 else 0)
        // Unlike the other fields, savedReplyId goes through Java serialization, and the reader
        // casts it back to IdLong.
        dest.writeSerializable(savedReplyId)
        dest.writeInt(attachments.size)
        attachments.forEach { it.writeToParcel(dest, flags) }
    }

    class ParcelCreator : Parcelable.Creator<FormDataState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FormDataState {
            // Passing FormDataState's class loader lets the concrete BaseAddresseeUi subclass
            // named in the parcel be loaded.
            val replyTo = parcel.readParcelable<BaseAddresseeUi>(FormDataState::class.java.classLoader)
            val forwardSize = parcel.readInt()
            // The lists are typed as nullable because readParcelable returns nullable values. The
            // writer only ever wrote non-null items, which is what the unchecked cast to
            // List<BaseAddresseeUi> at the end relies on.
            val forwardCustomers = ArrayList<BaseAddresseeUi?>(forwardSize)
            repeat(forwardSize) {
                forwardCustomers.add(parcel.readParcelable(FormDataState::class.java.classLoader))
            }
            val ccSize = parcel.readInt()
            val ccCustomers = ArrayList<BaseAddresseeUi?>(ccSize)
            repeat(ccSize) {
                ccCustomers.add(parcel.readParcelable(FormDataState::class.java.classLoader))
            }
            val bccSize = parcel.readInt()
            val bccCustomers = ArrayList<BaseAddresseeUi?>(bccSize)
            repeat(bccSize) {
                bccCustomers.add(parcel.readParcelable(FormDataState::class.java.classLoader))
            }
            // readString is nullable, but writeToParcel always writes a non-null String, so the
            // later !! holds for parcels it produced.
            val subject = parcel.readString()
            val ticketStatus = parcelableCreator<StatusUi>().createFromParcel(parcel)
            val assignee = parcelableCreator<UserUi>().createFromParcel(parcel)
            val replyToSelectedPosition = parcel.readInt()
            val body = parcel.readString()
            val fromSize = parcel.readInt()
            val fromEmails = ArrayList<FromUi>(fromSize)
            repeat(fromSize) {
                // Items written with their own writeToParcel, not writeParcelable, have no class
                // name in front of them, so they are read with the type's creator directly.
                fromEmails.add(FromUi.CREATOR.createFromParcel(parcel))
            }
            val includePhoneAttachments = parcel.readInt() != 0
            val savedReplyId = parcel.readSerializable() as IdLong<*>
            val attachmentsSize = parcel.readInt()
            val attachments = ArrayList<AttachmentUi>(attachmentsSize)
            repeat(attachmentsSize) {
                attachments.add(parcelableCreator<AttachmentUi>().createFromParcel(parcel))
            }
            // Arguments are positional and must stay in constructor order.
            return FormDataState(
                replyTo,
                forwardCustomers as List<BaseAddresseeUi>,
                ccCustomers as List<BaseAddresseeUi>,
                bccCustomers as List<BaseAddresseeUi>,
                subject!!,
                ticketStatus,
                assignee,
                replyToSelectedPosition,
                body!!,
                fromEmails,
                includePhoneAttachments,
                savedReplyId,
                attachments
            )
        }

        override fun newArray(size: Int): Array<FormDataState?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormDataState> = ParcelCreator()
    }
}
