/*
 * Holds a SAML connection's name and its parsed SSO status, built from the API response. Building
 * it throws if the status label is unknown.
 */
package net.melvinia.android.domain.session.model

import net.melvinia.android.api.responses.session.ApiSsoStatus

class SamlConnection private constructor(
    val ssoStatus: SsoStatus,
    val connectionName: String) {

    companion object {
        fun from(apiSsoStatus: ApiSsoStatus): SamlConnection {
            return SamlConnection(SsoStatus.from(apiSsoStatus), apiSsoStatus.connectionName)
        }
    }

}
