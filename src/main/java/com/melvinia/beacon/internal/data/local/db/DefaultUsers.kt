/*
 * A placeholder customer, kept as both a stored row and an API user with the same id.
 */
package com.melvinia.beacon.internal.data.local.db

import com.melvinia.beacon.internal.data.remote.chat.AuthorType
import com.melvinia.beacon.internal.data.remote.chat.UserApi

/** The customer shown before a chat exists. */
object DefaultUsers {
    /**
     * Shared by both forms below so they name the same user.
     */
    private const val PLACEHOLDER_CUSTOMER_ID = 0L

    /**
     * No display name, initials or photo.
     */
    val PLACEHOLDER_CUSTOMER_DB = UserDB(PLACEHOLDER_CUSTOMER_ID, AuthorType.customer, null, null, null)

    val PLACEHOLDER_CUSTOMER_API = UserApi(PLACEHOLDER_CUSTOMER_ID, AuthorType.customer)
}
