/*
 * Session data holding the company, its feature map, the mailboxes and the raw role string, with
 * role worked out on every read. The raw role is never null, so matching always runs. A
 * case-insensitive hit on a UserRoleApi value is returned, and anything else is logged and mapped
 * to USER.
 */
package com.melvinia.api.model.response.session

import com.melvinia.api.model.response.mailbox.MailboxApi
import com.melvinia.api.model.response.mailbox.UserRoleApi
import com.squareup.moshi.Json
import app.logging.GlobalLogger

data class MelviNiaApi(
  @Json(name = "company") val company: CompanyApi,
  @Json(name = "features") val companyFeatures: Map<String, Any>?,
  @Json(name = "mailboxes") val mailboxes: List<MailboxApi>,
  @Json(name = "role") val _roleValue: String
) {
  val role: UserRoleApi
    get() {
      val value = _roleValue
      val api = UserRoleApi.USER
      val match = UserRoleApi.values().firstOrNull {
        it.value.toString().equals(value.toString(), ignoreCase = true)
      }
      if (match != null) {
        return match
      }
      // Unmatched values fall back, keeping the raw value on the fallback entry
      api.originalValue = value
      // USER is a single enum instance, so the raw value stored above remains on it for all later
      // callers.
      GlobalLogger.debug(
        "Unknown enum with value \"$value\" explicitly mapped to fallback value ($api) for class ${UserRoleApi::class.java.simpleName}"
      )
      return api
    }
}
