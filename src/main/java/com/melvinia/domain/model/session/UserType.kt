/*
 * Two user kinds, USER and TEAM, with no attached data or behavior.
 */
package com.melvinia.domain.model.session

enum class UserType {
    USER,
    TEAM
}
