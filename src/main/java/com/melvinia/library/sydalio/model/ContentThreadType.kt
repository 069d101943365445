/*
 * Lists the content thread kinds; each kind derives a CSS class such as reply-thread-item from its
 * lowercase name.
 */
package com.melvinia.library.sydalio.model

enum class ContentThreadType {
    REPLY,
    NOTE,
    FORWARD,
    BEACONCHAT,
    DRAFT,
    CUSTOMER;

    val cssClass: String = "${name.lowercase()}-thread-item"

    companion object {
        val cssClasses: List<String> = values().map { it.cssClass }
    }
}
