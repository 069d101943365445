/*
 * Callable on null: true only for MESSENGER or INSTAGRAM, false for null.
 */
@file:JvmName("SourceTypeItemKt")

package com.melvinia.library.sydalio.model

fun SourceTypeItem?.isSocial() =
    this == SourceTypeItem.MESSENGER ||
        this == SourceTypeItem.INSTAGRAM
