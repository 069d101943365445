package com.melvinia.beacon.model

/**
 * The Beacon screens an app can open directly.
 */
enum class BeaconScreens {
    DEFAULT,
    ANSWERS,
    AI_ANSWERS,
    ASK,
    ASK_QUESTION,
    ARTICLE_SCREEN,
    SEARCH_SCREEN,
    CONTACT_FORM_SCREEN,
    PREVIOUS_MESSAGES,
    CHAT
}
