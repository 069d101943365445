package app.conversation.duedate

import app.quickoptions.QuickOptionType

/**
 * One preset due date: isoDateTime is the zoned ISO 8601 text of the time, hour and minute its
 * wall-clock time, shortLabel the formatted date shown beside the option's title.
 */
data class DueDateOption(
    val type: QuickOptionType?,
    val isoDateTime: String,
    val hour: Int,
    val minute: Int,
    val shortLabel: String,
)
