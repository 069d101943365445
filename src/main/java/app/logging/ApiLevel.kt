/*
 * Compares the device SDK level, read once, with four fixed Android releases.
 */
package app.logging

import android.os.Build

sealed class ApiLevel private constructor(private val level: Int) {
    object Marshmallow : ApiLevel(Build.VERSION_CODES.M)
    object Android10 : ApiLevel(Build.VERSION_CODES.Q)
    object Android12 : ApiLevel(Build.VERSION_CODES.S)
    object Android13 : ApiLevel(Build.VERSION_CODES.TIRAMISU)

    fun isAtLeast() = sdkInt >= level
    /**
     * Bounds are inclusive: on the exact level, both checks return true.
     */
    fun isAtMost() = sdkInt <= level

    companion object {
        private val sdkInt = Build.VERSION.SDK_INT
    }
}
