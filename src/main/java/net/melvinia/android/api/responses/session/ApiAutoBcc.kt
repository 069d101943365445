package net.melvinia.android.api.responses.session

import o2.c_2

/**
 * Both lists are non-null; emails holds strings, mailboxes holds Int values.
 */
class ApiAutoBcc(
    @c_2("emails")
    val emails: List<String>,
    @c_2("mailboxes")
    val mailboxes: List<Int>
)
