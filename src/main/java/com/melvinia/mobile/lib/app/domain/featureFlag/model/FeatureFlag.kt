/*
 * Feature flags, each paired with a fixed snake_case string key.
 */
package com.melvinia.mobile.lib.app.domain.featureFlag.model

enum class FeatureFlag(val key: String) {
    IN_APP_REVIEWS(key = "in_app_reviews"),
}
