/*
 * Bundles a user id and a company id, each typed with IdLong, into a value that implements
 * UserInfo2.
 */
package com.melvinia.domain.analytics.model

import app.tracking.UserInfo2
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.session.Company
import com.melvinia.domain.model.session.User

data class HsAnalyticsUserInfo(
    val userId: IdLong<User>,
    val companyId: IdLong<Company>,
) : UserInfo2
