/*
 * Accepts a URL only when it is at most maxLength characters long and Android's URLUtil judges it
 * valid.
 */
package com.melvinia.beacon.internal.core.util

import android.webkit.URLUtil

class AndroidURLValidator : UrlValidator {
    override fun isValid(url: String, maxLength: Int): Boolean {
        return url.length <= maxLength && URLUtil.isValidUrl(url)
    }
}
