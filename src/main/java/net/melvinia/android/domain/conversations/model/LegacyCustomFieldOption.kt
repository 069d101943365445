/*
 * Parcelable option of a custom field. It is built from a stored FieldOptions row or from a domain
 * CustomFieldOption plus its field id, and it converts back to a CustomFieldOption.
 */
package net.melvinia.android.domain.conversations.model

import android.os.Parcelable
import com.melvinia.domain.exception.IdentifierNotInitializedException
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.CustomFieldOption
import com.melvinia.domain.model.id.IdLong
import kotlinx.parcelize.Parcelize
import net.melvinia.android.data.FieldOptions

@Parcelize
data class LegacyCustomFieldOption(
    val id: Long,
    val fieldId: Long,
    val fieldOrder: Long?,
    val label: String?
) : Parcelable {

    companion object {
        fun from(dbOption: FieldOptions): LegacyCustomFieldOption {
            return LegacyCustomFieldOption(
                dbOption.id,
                dbOption.fieldId,
                dbOption.fieldOrder,
                dbOption.label
            )
        }

        /**
         * requireValue on either identifier may throw IdentifierNotInitializedException, which is
         * declared here for Java callers; the Int order widens to Long.
         */
        @Throws(IdentifierNotInitializedException::class)
        fun from(
            customFieldId: IdLong<CustomField>,
            option: CustomFieldOption
        ): LegacyCustomFieldOption {
            return LegacyCustomFieldOption(
                id = option.id.requireValue(),
                fieldId = customFieldId.requireValue(),
                fieldOrder = option.order.toLong(),
                label = option.label
            )
        }

        /**
         * The reverse mapping drops fieldId, turns a null order into 0 and a null label into an
         * empty string, so order 3 round-trips as 3.
         */
        fun to(customFieldOption: LegacyCustomFieldOption): CustomFieldOption {
            return CustomFieldOption(
                IdLong(customFieldOption.id),
                customFieldOption.fieldOrder?.toInt() ?: 0,
                customFieldOption.label ?: ""
            )
        }
    }
}
