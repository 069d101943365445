/*
 * Holds one Long constant, TIME_12H, equal to 1.
 */
package net.melvinia.android.data.model.session

object TimeFormat {
  const val TIME_12H = 1L
}
