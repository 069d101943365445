/*
 * Wraps SharedPreferences so each typed put, get and remove uses the key prefixed with a fixed
 * namespace, and each write is committed with apply. Lists are stored as one comma-joined string
 * and parsed back on read. clear wipes the whole preferences file, prefixed keys or not.
 */
package app.prefs

import android.content.SharedPreferences

open class AppPreferences(private val preferences: SharedPreferences) {

    /**
     * For example, the key "theme" becomes "net.melvinia.android.theme".
     */
    private fun prefixedKey(key: String) = "net.melvinia.android.$key"

    open fun clear() {
        preferences.edit().clear().apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(prefixedKey(key), value).apply()
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(prefixedKey(key), value).apply()
    }

    /**
     * A null or empty list removes the key instead of storing an empty string. Elements are
     * written in their string form, so an element that contains a comma splits into several
     * entries when read back.
     */
    fun putStringList(key: String, list: List<Any>?) {
        list?.takeIf { it.isNotEmpty() }?.let {
            val stringList = it.joinToString(",")
            putString(key, stringList)
        } ?: run {
            preferences.edit().remove(prefixedKey(key)).apply()
        }
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(prefixedKey(key), value).apply()
    }

    /**
     * On Android, passing a null value is equivalent to removing the key.
     */
    fun putString(key: String, value: String?) {
        preferences.edit().putString(prefixedKey(key), value).apply()
    }

    fun getBoolean(key: String): Boolean {
        return getBooleanWithDefault(key, false)
    }

    fun getBooleanWithDefault(key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(prefixedKey(key), defaultValue)
    }

    /**
     * An absent key reads as 0.
     */
    fun getInt(key: String): Int {
        return preferences.getInt(prefixedKey(key), 0)
    }

    /**
     * A missing or blank value gives an empty list, and pieces that are not valid longs are
     * dropped, so "1,x,3" reads back as [1, 3].
     */
    fun getLongList(key: String): List<Long> {
        return getString(key)
            ?.takeIf { it.isNotBlank() }
            ?.split(",")
            ?.mapNotNull { str ->
                str.toLongOrNull()
            } ?: emptyList()
    }

    fun getLong(key: String): Long {
        return preferences.getLong(prefixedKey(key), 0L)
    }

    fun getString(key: String): String? {
        return preferences.getString(prefixedKey(key), null)
    }

    fun remove(key: String) {
        preferences.edit().remove(prefixedKey(key)).apply()
    }

    companion object

}
