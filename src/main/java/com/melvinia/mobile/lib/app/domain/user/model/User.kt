/*
 * Plain value holding a user's timezone id and a 24-hour format flag.
 */
package com.melvinia.mobile.lib.app.domain.user.model

data class User(
    val timezoneId: String,
    val use24hFormat: Boolean,
)
