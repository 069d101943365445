/*
 * Maps mailboxes, company, optional features and a raw role string from JSON. The role property
 * turns that string into a UserRoleApi on every read. It compares each constant's value
 * case-insensitively and falls back to USER.
 */
package net.melvinia.android.api.responses.session

import com.melvinia.api.model.response.mailbox.UserRoleApi
import app.logging.GlobalLogger
import net.melvinia.android.api.responses.mailboxes.ApiMailbox
import com.google.gson.annotations.SerializedName

class ApiMelvinia(
    @SerializedName("mailboxes")
    val mailboxes: List<ApiMailbox>,
    @SerializedName("company")
    val company: ApiCompany,
    @SerializedName("features")
    val features: ApiFeatures?,
    @SerializedName("role")
    val _roleValue: String
) {
    val role: UserRoleApi
        get() {
            val value = _roleValue
            // USER is one shared enum constant, so the originalValue set below is seen by every
            // holder of UserRoleApi.USER, and the last unmatched string wins.
            val fallback = UserRoleApi.USER
            // The first match wins, and nothing is cached, so each read repeats this scan.
            UserRoleApi.values()
                .firstOrNull { it.value.toString().equals(value, ignoreCase = true) }
                ?.let { return it }
            // No match: remember the raw value on the fallback and report it
            fallback.originalValue = value
            val simpleName = UserRoleApi::class.java.simpleName
            GlobalLogger.debug(
                "Unknown enum with value \"$value\" explicitly mapped to fallback value ($fallback) for class $simpleName"
            )
            return fallback
        }
}
