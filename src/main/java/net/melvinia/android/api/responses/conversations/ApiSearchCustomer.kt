/*
 * Carries one customer search hit; Gson fills each property from the JSON key named in its
 * annotation.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiSearchCustomer(
    @field:SerializedName("emailId") val emailId: Long,
    @field:SerializedName("customerId") val customerId: Long,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("email") val email: String
)
