package formatting

/**
 * A person's display name: first and last name joined by a space, or the id when both are blank.
 */
object NameFormatter {

    fun format(first: String?, last: String?, defaultValue: Long): String =
        listOfNotNull(first?.trim(), last?.trim())
            .filter { it.isNotEmpty() }
            .joinToString(" ")
            .ifEmpty { defaultValue.toString() }
}
