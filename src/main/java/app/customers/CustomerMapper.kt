/*
 * Turns flat rows that repeat customer data next to an email into customer objects. Rows are
 * grouped by customer id. The first row of each group supplies the name and photo. The group's
 * non-empty emails become a list with default emails first, and phones are left empty.
 */
package app.customers

import app.logging.PersonName
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.EmailLocation
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import net.melvinia.android.data.Customer2

class CustomerMapper {

    // Default emails come first
    private class EmailComparator : Comparator<Email> {
        override fun compare(first: Email, second: Email): Int {
            // Arguments are swapped, so true sorts before false; sortedWith is stable and keeps
            // input order among equal emails.
            return compareValues(second.isDefault, first.isDefault)
        }
    }

    private fun parseName(name: String): PersonName {
        // With limit 2, "Ada Lovelace King" becomes first "Ada" and last "Lovelace King". "Ada"
        // gives an empty last name.
        val names = name.trim().split("\\s".toRegex(), limit = 2)
        val firstName = names.firstOrNull().orEmpty()
        val lastName = names.takeIf { it.size > 1 }?.last().orEmpty()
        return PersonName(firstName = firstName, lastName = lastName)
    }

    private fun List<Customer2>.toEmails(): List<Email> {
        return this.filter { it.email.isNotEmpty() }
            .map { detail ->
                Email(
                    value = detail.email,
                    id = IdLong(detail.emailId),
                    location = EmailLocation.OTHER,
                    isDefault = detail.isDefault == true || this.size == 1
                )
            }
            .sortedWith(CustomerMapper.EmailComparator())
    }

    fun toCustomers(items: List<Customer2>): List<Customer> {
        return items
            .groupBy { it.customerId }
            .map { entry ->
                val customerId = entry.key
                val details = entry.value
                // groupBy never yields an empty group, so first() cannot throw here.
                val firstDetail = details.first()
                Customer(
                    id = IdLong(customerId),
                    name = parseName(firstDetail.customerName),
                    photoUrl = firstDetail.photoUrl,
                    emails = details.toEmails(),
                    phones = emptyList()
                )
            }
    }

}
