/*
 * Models each row of a customer profile RecyclerView list as a parcelable sealed subclass. Each
 * subclass passes a view type to the base, which keeps only its ordinal, and fromOrdinal turns
 * that number back into the enum. Every subclass except AddContactInfoItem fixes its own view
 * type. diffCallback tells DiffUtil which old and new rows are the same row and when a matched row
 * must rebind.
 */
package com.melvinia.presentation.features.profile.customer.adapter

import android.annotation.SuppressLint
import android.os.Parcelable
import android.text.InputType
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState
import com.melvinia.presentation.model.BaseAddresseeUi
import com.melvinia.presentation.model.ConversationSnippetUi
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

sealed class CustomerProfileListItem(viewType: CustomerProfileViewType) : Parcelable {
    /**
     * This is the enum's declaration position, so reordering the constants changes the number
     * stored for every row. For example, PHONE is 4.
     */
    val viewTypeOrdinal = viewType.ordinal

    @Suppress("TooManyFunctions")
    @SuppressLint("ParcelCreator")
    @Parcelize
    enum class CustomerProfileViewType : Parcelable {
        ERROR,
        EXTERNAL_SECTION,
        SECTION_TITLE,
        EMAIL,
        PHONE,
        ADD_EMAIL,
        ADD_PHONE,
        CONVERSATION,
        PROPERTY;

        companion object {
            /**
             * Indexes values() by declaration order, from ERROR at 0 to PROPERTY at 8. Any index
             * outside 0..8 throws ArrayIndexOutOfBoundsException.
             */
            @Suppress("MagicNumber")
            fun fromOrdinal(index: Int) = values()[index]
        }
    }

    @Parcelize
    data class ExternalSectionItem<Type : Parcelable>(
        val type: Type,
        val title: String,
        val contentDescription: String
    ) : CustomerProfileListItem(CustomerProfileViewType.EXTERNAL_SECTION)

    @Parcelize
    data class ErrorItem<Type : Parcelable>(
        val type: Type,
        val sectionTitle: String? = null,
        val errorTitle: String? = null,
        val errorMessage: String? = null,
        val buttonText: String? = null,
        val hasDivider: Boolean = false
    ) : CustomerProfileListItem(CustomerProfileViewType.ERROR)

    /**
     * When no contentDescription is passed, the title is used as the content description.
     */
    @Parcelize
    data class SectionTitleItem(
        val title: String,
        val contentDescription: String = title,
        val hasDivider: Boolean = true
    ) : CustomerProfileListItem(CustomerProfileViewType.SECTION_TITLE)

    @Parcelize
    data class EmailItem(val addressee: BaseAddresseeUi, val isPrimaryEmail: Boolean) :
        CustomerProfileListItem(CustomerProfileViewType.EMAIL)

    @Parcelize
    data class PhoneItem(val phoneNumber: String, val phoneLocation: String) :
        CustomerProfileListItem(CustomerProfileViewType.PHONE) {
        fun phoneNumberText() = phoneNumber
    }

    /**
     * viewType must be ADD_EMAIL or ADD_PHONE. Any other value makes the hintRes initializer call
     * error(), which throws IllegalStateException while the constructor runs.
     */
    @Parcelize
    data class AddContactInfoItem(
        val viewType: CustomerProfileViewType,
        val input: String? = null,
        val inputState: AddContactInfoItemState = AddContactInfoItemState.AwaitingInput,
        val cursorPosition: Int? = null
    ) : CustomerProfileListItem(viewType) {

        /**
         * Not written to the parcel. It is computed again from viewType whenever an instance is built,
         * including on unparcelling.
         */
        @IgnoredOnParcel
        @get:StringRes
        val hintRes: Int = when (viewType) {
            CustomerProfileViewType.ADD_EMAIL -> R.string.customer_profile_add_email
            CustomerProfileViewType.ADD_PHONE -> R.string.customer_profile_add_phone
            else -> error("Non-editable type: $viewType")
        }

        /**
         * For email this combines the text class with the email-address variation. For phone it
         * uses the phone class alone. A bad viewType has already thrown in hintRes, so this
         * error() is never the one reached.
         */
        @IgnoredOnParcel
        val inputType: Int = when (viewType) {
            CustomerProfileViewType.ADD_EMAIL ->
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            CustomerProfileViewType.ADD_PHONE -> InputType.TYPE_CLASS_PHONE
            else -> error("Non-editable type: $viewType")
        }
    }

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class ConversationItem(val conversation: ConversationSnippetUi) :
        CustomerProfileListItem(CustomerProfileViewType.CONVERSATION)

    @SuppressLint("ParcelCreator")
    @Parcelize
    data class PropertyItem(
        val label: String,
        val value: String,
        val isCopyEnabled: Boolean
    ) : CustomerProfileListItem(CustomerProfileViewType.PROPERTY)

    companion object {
        /**
         * Items match when they are equal, and add-contact items match by their view type, so an
         * edited add-contact item keeps its row. areContentsTheSame then decides whether a matched
         * item rebinds.
         */
        val diffCallback = object : DiffUtil.ItemCallback<CustomerProfileListItem>() {
            // Every other item matches only on full data-class equality. So a PhoneItem with a new
            // location counts as a different row and is removed and inserted, not updated.
            override fun areItemsTheSame(
                oldItem: CustomerProfileListItem,
                newItem: CustomerProfileListItem
            ): Boolean = if (oldItem is AddContactInfoItem && newItem is AddContactInfoItem) {
                oldItem.viewType == newItem.viewType
            } else {
                oldItem == newItem
            }

            // This runs only for pairs that areItemsTheSame accepted, so it can differ from that
            // check only for add-contact items. A change to input, inputState or cursorPosition,
            // such as one typed character, makes the row rebind.
            override fun areContentsTheSame(
                oldItem: CustomerProfileListItem,
                newItem: CustomerProfileListItem
            ): Boolean = oldItem == newItem
        }
    }
}
