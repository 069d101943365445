/*
 * Converts a custom field option between its database form, the domain CustomFieldOption and this
 * Parcelable UI model. Each conversion copies the same four fields, so to and
 * from(CustomFieldOption) are inverses.
 */
package net.melvinia.android.domain.conversations.fields.model

import android.os.Parcelable
import com.melvinia.domain.model.conversation.CustomFieldOption
import kotlinx.android.parcel.Parcelize
import net.melvinia.android.db.DbCustomFieldOption

@Parcelize
data class LegacyCustomFieldOption(
    val id: Long,
    val fieldId: Long,
    val fieldOrder: Long?,
    val label: String?
) : Parcelable {
    companion object {

        fun from(dbOption: DbCustomFieldOption) = LegacyCustomFieldOption(
            id = dbOption.id,
            fieldId = dbOption.fieldId,
            fieldOrder = dbOption.fieldOrder,
            label = dbOption.label
        )

        /**
         * A null fieldOrder or label is copied unchanged.
         */
        fun to(customFieldOption: LegacyCustomFieldOption) =
            CustomFieldOption(
                id = customFieldOption.id,
                fieldId = customFieldOption.fieldId,
                fieldOrder = customFieldOption.fieldOrder,
                label = customFieldOption.label
            )

        fun from(option: CustomFieldOption) =
            LegacyCustomFieldOption(
                id = option.id,
                fieldId = option.fieldId,
                fieldOrder = option.fieldOrder,
                label = option.label
            )
    }
}
