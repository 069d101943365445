/*
 * Single-constant enum; @Keep stops code shrinking from removing or renaming it.
 */
package com.melvinia.di.modules

import androidx.annotation.Keep

@Keep
enum class InjectedSharedPreferences {
    DEFAULT,
}
