/*
 * Keeps only tokens with a valid email and returns their addresses.
 */
package net.melvinia.android.domain.conversations.compose.model

fun List<PersonToken>.validEmailsOnly(): List<String> {
  return filter { it.isValid }.map { it.email }
}
