/*
 * Helpers that wrap text as StringValue qualifiers. An enum becomes its toString lowercased, so a
 * constant DARK gives dark.
 */
package query.values

import org.koin.core.qualifier.Qualifier

fun fromLiteral(value: String): StringValue = StringValue(value)

fun Enum<*>.toQualifier(): Qualifier = StringValue(toString().lowercase())

fun fromEnum(enum: Enum<*>): Qualifier = enum.toQualifier()

fun fromName(name: String): StringValue = StringValue(name)
