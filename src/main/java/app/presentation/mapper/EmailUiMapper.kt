/*
 * Maps domain emails to EmailUi, converting the location to the UI enum, and also builds an
 * EmailUi from a bare address string.
 */
package app.presentation.mapper

import com.melvinia.domain.model.Email
import com.melvinia.domain.model.EmailLocation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.model.EmailLocationUi
import com.melvinia.presentation.model.EmailUi

class EmailUiMapper {

    fun toEmailUi(email: Email): EmailUi {
        return EmailUi(
            id = email.id,
            value = email.value,
            location = toEmailLocationUi(email.location),
            isDefault = email.isDefault
        )
    }

    /**
     * The location is matched to a UI entry by name, ignoring case. A null location and a location
     * with no matching entry both yield OTHER, so the result is never null.
     */
    private fun toEmailLocationUi(location: EmailLocation?): EmailLocationUi {
        return if (location != null) {
            EmailLocationUi.values().find { it.name.equals(location.toString(), true) }
                ?: EmailLocationUi.OTHER
        } else {
            EmailLocationUi.OTHER
        }
    }

    // A bare address gets an uninitialized id
    fun toEmailUiFromAddress(email: String): EmailUi {
        return EmailUi(
            id = IdLong(),
            value = email
        )
    }
}
