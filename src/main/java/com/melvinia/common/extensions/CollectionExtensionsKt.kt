/*
 * Extension telling whether a collection holds exactly one element.
 */
package com.melvinia.common.extensions

fun <T> Collection<T>.hasSingleElement(): Boolean = size == 1
