/*
 * Parcelable addressee contract whose default method joins the name and email into one display
 * string.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import app.logging.PersonName

interface BaseAddresseeUi : Parcelable {
    val name: PersonName
    val email: EmailUi
    val photoUrl: String

    fun getEmailFormatted(): String {
        val fullName = name.fullName
        if (email.value.isBlank()) return fullName
        if (fullName.isBlank()) return email.value
        return "$fullName <${email.value}>"
    }
}
