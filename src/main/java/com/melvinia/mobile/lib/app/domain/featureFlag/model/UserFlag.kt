/*
 * Defines user flags, each exposing its string key publicly.
 */
package com.melvinia.mobile.lib.app.domain.featureFlag.model

enum class UserFlag(val key: String) {
    USER_PRESENCE_DETECTION("userPresenceDetection")
}
