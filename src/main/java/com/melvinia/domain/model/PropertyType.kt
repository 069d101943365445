/*
 * Kinds of property value, with UNKNOWN for any other kind.
 */
package com.melvinia.domain.model

enum class PropertyType {
  BOOL,
  DATE,
  DROPDOWN,
  NUMBER,
  TEXT,
  URL,
  UNKNOWN
}
