/*
 * Defines the look of the add email and add phone rows of the customer profile list as a sealed
 * set of states. Each state fixes the row's icon, icon tint, text style and whether input is
 * enabled, all passed to the base class. Two private lookups map each state to an accessibility
 * description string, one for email rows and one for phone rows. getContentDescriptionRes picks
 * between them by row type. The states are Parcelable, so they can be saved with the screen.
 */
package com.melvinia.presentation.features.profile.customer.adapter.state

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

/**
 * Each subclass supplies every visual value here. A new subclass also needs a branch in both
 * description lookups, because those when expressions cover every subclass.
 */
sealed class AddContactInfoItemState(
    @DrawableRes val iconRes: Int? = null,
    @ColorRes val iconTintRes: Int? = null,
    val textColorStyle: Int = R.style.Widget_CustomerProfile_List_Contact,
    val isInputEnabled: Boolean = true,
    private val isLoading: Boolean = false
) : Parcelable {

    @Parcelize
    object AwaitingInput : AddContactInfoItemState(
        iconRes = R.drawable.ic_plus,
        iconTintRes = R.color.customer_profile_input_default,
        textColorStyle = R.style.Widget_CustomerProfile_List_Contact,
        isInputEnabled = false,
        isLoading = false
    )

    @Parcelize
    object NonEmptyInput : AddContactInfoItemState(
        iconRes = R.drawable.ic_plus,
        iconTintRes = R.color.customer_profile_input_enabled,
        textColorStyle = R.style.Widget_CustomerProfile_List_Contact,
        isInputEnabled = true,
        isLoading = false
    )

    /**
     * The rotated plus icon pairs with the close description strings below, unlike the plain plus
     * of AwaitingInput and NonEmptyInput.
     */
    @Parcelize
    object EmptyInput : AddContactInfoItemState(
        iconRes = R.drawable.ic_plus_rotated_45,
        iconTintRes = R.color.customer_profile_input_default,
        textColorStyle = R.style.Widget_CustomerProfile_List_Contact,
        isInputEnabled = true,
        isLoading = false
    )

    /**
     * This is the only state that carries data. Its default error text is the email message, so a
     * phone row shows that text unless a different resource is passed.
     */
    @Parcelize
    data class InvalidInput(
        @StringRes val errorMessageRes: Int = R.string.customer_profile_add_email_invalid_email
    ) : AddContactInfoItemState(
        iconRes = R.drawable.ic_warning,
        iconTintRes = R.color.customer_profile_input_warning,
        textColorStyle = R.style.Widget_CustomerProfile_List_Contact_Error,
        isInputEnabled = true,
        isLoading = false
    )

    /**
     * Loading has no icon or tint, so both are null, and input is disabled.
     */
    @Parcelize
    object Loading : AddContactInfoItemState(
        iconRes = null,
        iconTintRes = null,
        textColorStyle = R.style.Widget_CustomerProfile_List_Contact,
        isInputEnabled = false,
        isLoading = true
    )

    @StringRes
    private fun getEmailDescriptionRes(): Int {
        // AwaitingInput and NonEmptyInput share one description even though their tint differs.
        return when (this) {
            is AwaitingInput, is NonEmptyInput -> R.string.cd_customer_profile_add_email
            is EmptyInput -> R.string.cd_customer_profile_add_email_close
            is InvalidInput -> R.string.cd_customer_profile_add_email_invalid
            is Loading -> R.string.cd_customer_profile_add_email_loading
        }
    }

    @StringRes
    private fun getPhoneDescriptionRes(): Int {
        return when (this) {
            is AwaitingInput, is NonEmptyInput -> R.string.cd_customer_profile_add_phone
            is EmptyInput -> R.string.cd_customer_profile_add_phone_close
            is InvalidInput -> R.string.cd_customer_profile_add_phone_invalid
            is Loading -> R.string.cd_customer_profile_add_phone_loading
        }
    }

    @StringRes
    fun getContentDescriptionRes(type: CustomerProfileListItem.CustomerProfileViewType): Int? {
        // Only ADD_EMAIL and ADD_PHONE rows get a description; any other view type returns null.
        // For example, EmptyInput on an ADD_PHONE row gives cd_customer_profile_add_phone_close.
        return when (type) {
            CustomerProfileListItem.CustomerProfileViewType.ADD_EMAIL -> getEmailDescriptionRes()
            CustomerProfileListItem.CustomerProfileViewType.ADD_PHONE -> getPhoneDescriptionRes()
            else -> null
        }
    }
}
