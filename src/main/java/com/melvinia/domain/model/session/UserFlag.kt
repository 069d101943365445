/*
 * Each flag carries the string key that UserFlags looks up.
 */
package com.melvinia.domain.model.session

enum class UserFlag(val value: String) {
    TOPICS("topics"),
}
