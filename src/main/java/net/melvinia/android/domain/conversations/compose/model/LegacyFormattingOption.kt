/*
 * Enumerates formatting, undo and mention actions for composing text.
 */
package net.melvinia.android.domain.conversations.compose.model

enum class LegacyFormattingOption {
  Bold,
  Italic,
  Link,
  Underline,
  BulletList,
  NumericList,
  Undo,
  AddMention
}
