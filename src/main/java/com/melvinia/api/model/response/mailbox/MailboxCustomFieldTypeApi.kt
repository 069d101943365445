/*
 * Lists the custom field types with their wire strings, and originalValue starts as that string
 * unless a failed lookup overwrites it.
 */
package com.melvinia.api.model.response.mailbox

import com.melvinia.api.model.util.EnumApi

enum class MailboxCustomFieldTypeApi(
    override val value: String,
    override var originalValue: Any = value,
) : EnumApi<String> {
    DATE("date"),
    DROPDOWN("dropdown"),
    NUMBER("number"),
    SINGLE_LINE("singleline"),
    MULTI_LINE("multiline");
}
