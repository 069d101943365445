/*
 * Notification groups keyed by lowercase wire strings; originalValue starts as value, and
 * NotificationApi.group reassigns it on OTHER.
 */
package com.melvinia.api.model.response.notifications

import com.melvinia.api.model.util.EnumApi

enum class NotificationGroupApi constructor(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    USER("user"),
    CUSTOMER("customer"),
    CHAT("chat"),
    OTHER("other");
}
