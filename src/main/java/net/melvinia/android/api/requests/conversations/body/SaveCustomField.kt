/*
 * One custom field, with an id, a value of any type or null, and a required flag.
 */
package net.melvinia.android.api.requests.conversations.body

class SaveCustomField(val id: Long,
                      val value: Any?,
                      val required: Boolean)
