/*
 * A qualifier holding raw text, equal and hashed by that text alone, so separately built instances
 * with the same string match as one key.
 */
package query.values

import org.koin.core.qualifier.Qualifier

class StringValue(override val value: String) : Qualifier {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
