/*
 * Lists where an email address belongs; toString yields the lowercase constant name.
 */
package com.melvinia.domain.model

enum class EmailLocation {
    HOME,
    WORK,
    OTHER;

    /**
     * For example, WORK.toString() returns "work" rather than the default "WORK".
     */
    override fun toString(): String = this.name.lowercase()
}
