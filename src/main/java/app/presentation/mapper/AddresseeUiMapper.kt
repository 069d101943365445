/*
 * Wraps email values, either domain Email objects or raw address text, into AddresseeUi, leaving
 * the email conversion itself to EmailUiMapper.
 */
package app.presentation.mapper

import com.melvinia.domain.model.Email
import com.melvinia.presentation.model.AddresseeUi

class AddresseeUiMapper(
    private val emailUiMapper: EmailUiMapper
) {

    fun toAddresseeUi(email: Email): AddresseeUi = AddresseeUi(
        email = emailUiMapper.toEmailUi(email)
    )

    fun toAddresseeUiFromText(email: String): AddresseeUi = AddresseeUi(
        email = emailUiMapper.toEmailUiFromAddress(email)
    )

}
