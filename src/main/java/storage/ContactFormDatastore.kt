package storage

import com.melvinia.beacon.internal.core.model.ContactFormConfigApi

/** The beacon's contact form settings, as its stored config gives them. */
interface ContactFormDatastore {
    fun contactFormConfig(): ContactFormConfigApi
}
