/*
 * Holds an item's key, title, description and image URL, plus _id.
 */
package net.melvinia.android.data

public data class Velrivia(
  val _id: Long,
  val key: String,
  val title: String,
  val description: String,
  val imageUrl: String,
)
