/*
 * Session aggregate of company, feature flags, mailbox list and UserRole.
 */
package com.melvinia.domain.model.session

import com.melvinia.domain.model.mailbox.Mailbox

data class MelviNia(
    val company: Company,
    val companyFeatures: CompanyFeatures,
    val mailboxes: List<Mailbox>,
    val role: UserRole
)
