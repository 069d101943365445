/*
 * Appends each given string in order and returns the same builder for chaining.
 */
package app.text

internal fun StringBuilder.appendAll(vararg value: String): StringBuilder {
	for (s in value) {
		append(s)
	}
	return this
}
