/*
 * Wraps a list of TranslatorResponse values in a single object.
 */
package app.translation

class TranslatorHolder(
    val translators: List<TranslatorResponse>,
)
