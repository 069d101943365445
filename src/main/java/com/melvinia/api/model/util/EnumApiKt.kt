/*
 * Resolves any raw value to the given fallback enum constant. When the fallback implements
 * EnumApi, it first stores the raw value on the fallback and logs it.
 */
@file:JvmName("EnumApiKt")

package com.melvinia.api.model.util

import app.logging.GlobalLogger

internal inline fun <reified T : Enum<T>> Any?.toEnumApi(
    fallback: T
): T {
    // Null raw values and fallbacks that do not implement EnumApi return unchanged, with nothing
    // logged.
    if (fallback !is EnumApi<*> || this == null) return fallback

    // Remember the raw value that could not be mapped
    fallback.originalValue = this
    GlobalLogger.debug(
        "Unknown enum with value \"$this\" explicitly mapped to fallback value ($fallback) for class ${T::class.java.simpleName}"
    )
    return fallback
}
