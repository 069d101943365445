/*
 * Gson wrapper around a single customer object that may be absent, hence nullable.
 */
package net.melvinia.android.api.responses.conversations

import com.google.gson.annotations.SerializedName

class ApiOneCustomerRoot(@SerializedName("customer") val customer: ApiSearchCustomer?)
