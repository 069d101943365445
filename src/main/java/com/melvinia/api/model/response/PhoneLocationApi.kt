/*
 * Lists the phone location strings matched by PhoneApi.location; OTHER doubles as the fallback for
 * unmatched strings.
 */
package com.melvinia.api.model.response

import com.melvinia.api.model.util.EnumApi

enum class PhoneLocationApi(override val value: String, override var originalValue: Any = value) : EnumApi<String> {
    WORK("work"),
    HOME("home"),
    MOBILE("mobile"),
    FAX("fax"),
    PAPER("paper"),
    OTHER("other")
}
