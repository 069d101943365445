package com.melvinia.beacon.internal.presentation.extensions

/** A preview as one line of plain text: tags dropped, runs of white space made one space. */
fun String.cleanUpPreview(): String = replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()
