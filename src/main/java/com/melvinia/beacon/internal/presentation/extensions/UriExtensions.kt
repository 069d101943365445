package com.melvinia.beacon.internal.presentation.extensions

import android.content.ContentResolver
import android.net.Uri
import app.documentfile.DocumentFileCompat

/** A content: uri, one a document provider or another app's provider serves. */
fun Uri.isContentScheme(): Boolean = scheme == ContentResolver.SCHEME_CONTENT

/** The document's extension without its dot, or "" when it has none. */
fun DocumentFileCompat.extension(): String = getExtension() ?: ""
