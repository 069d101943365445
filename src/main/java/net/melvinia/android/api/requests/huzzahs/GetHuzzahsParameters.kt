/*
 * Holds the date and country code that a huzzahs request needs.
 */
package net.melvinia.android.api.requests.huzzahs

import org.joda.time.DateTime

data class GetHuzzahsParameters(val date: DateTime,
                                val countryCode: String)
