/*
 * Notification user kinds keyed by wire string, where originalValue starts equal to value but can
 * be overwritten.
 */
package com.melvinia.api.model.response.notifications

import com.melvinia.api.model.util.EnumApi

@Suppress("unused")
enum class NotificationUserTypeApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
  USER("user"),
  CUSTOMER("customer"),
  UNKNOWN("unknown");
}
