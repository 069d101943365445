package com.melvinia.beacon.internal.presentation.extensions

/** A preview as one line of plain text: tags dropped, runs of white space made one space. */
fun String.cleanUpPreview(): String = replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()

/** A colour written as "#RRGGBB" (or "#AARRGGBB"). */
fun String.parseColor(): Int = android.graphics.Color.parseColor(this)

/** A MIME type of a GIF. */
fun String.isGif(): Boolean = equals("image/gif", ignoreCase = true)

/** A MIME type of any image. */
fun String.isImage(): Boolean = startsWith("image/", ignoreCase = true)
