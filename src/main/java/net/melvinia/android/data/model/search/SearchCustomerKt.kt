/*
 * Converts a CustomerSummary into the older SearchCustomer shape, using fullName as the name;
 * JvmName fixes the Java class name.
 */
@file:JvmName("SearchCustomerKt")

package net.melvinia.android.data.model.search

import com.melvinia.domain.model.customer.CustomerSummary

fun CustomerSummary.toLegacySearchCustomer(): SearchCustomer {
    return SearchCustomer(
        email = this.email,
        name = this.fullName
    )
}
