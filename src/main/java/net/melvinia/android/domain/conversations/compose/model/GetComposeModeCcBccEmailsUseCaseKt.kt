/*
 * Helpers that build Cc and Bcc lists: each returns a new mutable copy, so the caller's list is
 * left untouched.
 */
package net.melvinia.android.domain.conversations.compose.model

import net.melvinia.android.api.email.EmailListParser

internal fun addAutoBcc(emails: List<String>, autoBcc: AutoBcc): List<String> {
    return emails.toMutableList().apply {
        if (autoBcc.isEnabled()) {
            addAll(autoBcc.getEmails())
        }
    }
}

internal fun List<String>.removeAliases(aliases: List<String>): List<String> {
    return this.toMutableList().apply {
        if (aliases.isNotEmpty()) {
            val emails =
                aliases.filter {
                    contains(it)
                }

            emails.forEach {
                // remove drops only the first match, so with list [a, a] and alias a the result is
                // [a].
                remove(it)
            }
        }
    }
}

internal fun emails(text: String): List<String> = EmailListParser.parseEmails(text)
