/*
 * Maps the SSO status labels sent by the API to enum values.
 */
package net.melvinia.android.domain.session.model

import net.melvinia.android.api.responses.session.ApiSsoStatus

enum class SsoStatus(val label: String) {
    ENABLED("enabled"),
    NONE("none"),
    REQUIRED("required");

    companion object {
        fun from(apiSsoStatus: ApiSsoStatus): SsoStatus {
            return from(apiSsoStatus.status)
        }

        /**
         * Matching ignores case, so "Required" gives REQUIRED. An unknown label throws instead of
         * falling back to a default.
         */
        fun from(label: String): SsoStatus {
            return values()
                    .find { label.equals(it.label, ignoreCase = true) } ?: throw IllegalArgumentException("Invalid SsoStatus '$label'")
        }
    }
}
