/*
 * Role strings matched by MailboxUserApi; originalValue defaults to value and is rewritten on USER
 * for unknown roles.
 */
package com.melvinia.api.model.response.mailbox

import com.melvinia.api.model.util.EnumApi

enum class UserRoleApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    USER(value = "user"),
    ADMIN(value = "admin"),
    OWNER(value = "owner"),
    LIGHT_USER(value = "light user");
}
