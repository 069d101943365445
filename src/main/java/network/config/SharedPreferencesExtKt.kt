/*
 * Both functions read with a null default, so a missing key yields an empty string or
 * defaultValue.
 */
package network.config

import android.content.SharedPreferences

fun SharedPreferences.getStringOrEmpty(key: String): String {
    return getString(key, null).orEmpty()
}

fun SharedPreferences.getStringOrDefault(key: String, defaultValue: String): String {
    return getString(key, null) ?: defaultValue
}
