/*
 * Parcelable addressee model; every field has a default, so it can be created with no arguments.
 */
package com.melvinia.presentation.model

import kotlinx.parcelize.Parcelize
import app.logging.PersonName

@Parcelize
data class AddresseeUi(
    override val name: PersonName = PersonName(),
    override val email: EmailUi = EmailUi(),
    override val photoUrl: String = ""
) : BaseAddresseeUi
