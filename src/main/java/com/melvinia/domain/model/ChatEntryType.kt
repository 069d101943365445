/*
 * Closed list of kinds a ChatEntry can have, with OTHER for any kind not named here.
 */
package com.melvinia.domain.model

enum class ChatEntryType {
    AIM, TALK, ICQ, XMPP, MSN, SKYPE, YAHOO, QQ, OTHER
}
