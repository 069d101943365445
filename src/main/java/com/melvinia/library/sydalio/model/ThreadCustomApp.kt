/*
 * Enumerates the custom-app kinds a thread may carry, including an UNKNOWN value.
 */
package com.melvinia.library.sydalio.model

enum class ThreadCustomApp {
  BEACON_NOTE,
  UNKNOWN
}
