/*
 * Gson wrapper holding the list found under the JSON customers key.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiSearchCustomerRoot(
    @SerializedName("customers")
    val customers: List<ApiSearchCustomer>
)
