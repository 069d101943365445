package com.melvinia.common.extensions

/** True when the collection is there and holds at least one element. */
fun Collection<*>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** True when the text is there and holds at least one character. */
fun isNotNullOrEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

/** True when the text is there and holds more than whitespace. */
fun CharSequence?.hasContent(): Boolean = !isNullOrBlank()

/** Runs block with the value when there is one; a null value gives null. */
inline fun <T : Any, R> T?.ifNotNull(block: (T) -> R): R? = this?.let(block)
