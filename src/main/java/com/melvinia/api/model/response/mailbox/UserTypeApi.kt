/*
 * Two type strings matched by MailboxUserApi; USER doubles as fallback, its originalValue then
 * holding the unknown string.
 */
package com.melvinia.api.model.response.mailbox

import com.melvinia.api.model.util.EnumApi

enum class UserTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    USER(value = "user"),
    TEAM(value = "team");
}
