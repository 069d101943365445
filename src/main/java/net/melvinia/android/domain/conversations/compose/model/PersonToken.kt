/*
 * Email and name token; isValid is computed once at construction from the email parser.
 */
package net.melvinia.android.domain.conversations.compose.model

import java.io.Serializable
import net.melvinia.android.api.email.EmailListParser

data class PersonToken(
    val email: String,
    val name: String = "",
) : Serializable {

  val isValid: Boolean = EmailListParser.isValidEmail(email)
}
