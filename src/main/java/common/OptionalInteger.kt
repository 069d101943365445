/*
 * Wraps a nullable Int; null, the default, marks an absent value.
 */
package common

class OptionalInteger(val value: Int? = null)
