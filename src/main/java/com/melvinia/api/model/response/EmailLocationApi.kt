/*
 * Lists the email location strings matched by EmailApi.location, with OTHER as the fallback.
 */
package com.melvinia.api.model.response

import com.melvinia.api.model.util.EnumApi

enum class EmailLocationApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    HOME("home"),
    WORK("work"),
    OTHER("other")
}
