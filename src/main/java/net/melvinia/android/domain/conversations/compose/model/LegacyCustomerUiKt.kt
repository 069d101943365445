package net.melvinia.android.domain.conversations.compose.model

/**
 * If this list contains the default email of the customer with the passed id, it is moved to the first position.
 */
fun List<CustomerUi>.orderBy(mostRecentCustomerId: Long?): List<CustomerUi> {
  if (isNotEmpty() && mostRecentCustomerId != null) {
    val emails = this
    // With no match, the list is returned unchanged.
    val foundAt = emails.indexOfFirst { email -> email.id == mostRecentCustomerId }

    return if (foundAt != -1) {
      // True sorts above false, and sortedWith is stable, so only the matching default email moves
      // first while the others keep their order.
      emails.sortedWith { a: CustomerUi, b: CustomerUi ->
        val isBDefaultEmailOfCustomer = b.id == mostRecentCustomerId && b.isDefaultEmail
        val isADefaultEmailOfCustomer = a.id == mostRecentCustomerId && a.isDefaultEmail

        isBDefaultEmailOfCustomer.compareTo(isADefaultEmailOfCustomer)
      }
    } else {
      emails
    }
  }
  return this
}
