/*
 * Gson maps the named JSON keys onto customer fields, with a nullable email list.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

data class ApiCustomer(
    @SerializedName("id")
    val id: Long,
    @SerializedName("first")
    val first: String,
    @SerializedName("last")
    val last: String,
    @SerializedName("emails")
    val emails: List<ApiCustomerEmail>?
) {

    /**
     * Counts only non-empty values, so a null list or all-empty emails give false.
     */
    fun hasAnyEmail() = (emails?.count { it.value.isNotEmpty() } ?: 0) > 0
}
