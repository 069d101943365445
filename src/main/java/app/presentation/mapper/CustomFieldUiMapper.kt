package app.presentation.mapper

import app.strings.StringProvider
import com.melvinia.domain.model.conversation.CustomField
import com.melvinia.domain.model.conversation.CustomFieldDetail
import com.melvinia.presentation.features.compose.model.CustomFieldOptionUi
import com.melvinia.presentation.features.compose.model.CustomFieldUi
import com.melvinia.presentation.features.compose.model.toDomain as toCustomFieldDetail
import net.melvinia.android.R

class CustomFieldUiMapper(private val androidResources: StringProvider) {

    fun toDomain(item: CustomFieldUi): CustomFieldDetail = item.toCustomFieldDetail()

    fun toDomainList(items: List<CustomFieldUi>) = items.map { toDomain(it) }

    /**
     * Required fields get a label built from the custom_fields_required format with the field
     * name, and others use the bare name. Every field carries the required-field error template,
     * and option labels become option values.
     */
    fun toUi(item: CustomField) = CustomFieldUi(
        id = item.id,
        name = item.name,
        value = item.value,
        label = if (item.isRequired) androidResources.formatString(
            R.string.custom_fields_required,
            item.name
        ) else item.name,
        type = item.type,
        isRequired = item.isRequired,
        errorMessageTemplate = androidResources.getString(R.string.error_required_custom_field),
        options = item.options.map { CustomFieldOptionUi(id = it.id, value = it.label) }
    )

    fun toUiList(items: List<CustomField>) = items.map { toUi(it) }

}
