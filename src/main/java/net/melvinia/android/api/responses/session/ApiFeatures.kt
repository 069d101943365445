package net.melvinia.android.api.responses.session

import o2.c_2

class ApiFeatures(
    @c_2("customFields")
    val customFields: Boolean = DEFAULT_CUSTOM_FIELDS,
    @c_2("mentions")
    val mentions: Boolean = DEFAULT_MENTIONS
) {
    /**
     * Both defaults are false, so an omitted argument leaves that feature off.
     */
    companion object {
        const val DEFAULT_CUSTOM_FIELDS = false
        const val DEFAULT_MENTIONS = false
    }
}
