/*
 * Gson-mapped pair of non-null lists: email strings and mailbox integers.
 */
package net.melvinia.android.api.responses.session

import com.google.gson.annotations.SerializedName

class ApiAutoBcc(
    @SerializedName("emails")
    val emails: List<String>,
    @SerializedName("mailboxes")
    val mailboxes: List<Int>
)
