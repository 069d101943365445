/*
 * Chat service types with their wire strings; originalValue defaults to the value and is a var, so
 * lookups can overwrite it.
 */
package com.melvinia.api.model.response

import com.melvinia.api.model.util.EnumApi

enum class ChatTypeApi(
    override val value: String,
    override var originalValue: Any = value
) : EnumApi<String> {
    AIM(value = "aim"),
    TALK(value = "talk"),
    ICQ(value = "icq"),
    XMPP(value = "xmpp"),
    MSN(value = "msn"),
    SKYPE(value = "skype"),
    YAHOO(value = "yahoo"),
    QQ(value = "qq"),
    OTHER(value = "other")
}
