package net.melvinia.android.api.responses.conversations

import o2.c_2

/**
 * Not a data class, so equality is by identity, not by ids.
 */
class ApiSearchCustomer(
    @field:c_2("emailId") val emailId: Long,
    @field:c_2("customerId") val customerId: Long,
    @field:c_2("name") val name: String,
    @field:c_2("email") val email: String
)
