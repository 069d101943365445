/*
 * Returns a Conversations' customer, or an empty string when that is null.
 */
package app.conversations3

import net.melvinia.android.data.Conversations

val Conversations.textOrEmpty: String
	get() = customer ?: ""
