/*
 * Enumerates phone number locations, from work, home and mobile to fax and paper.
 */
package com.melvinia.domain.model

enum class PhoneLocation {
    WORK,
    HOME,
    MOBILE,
    FAX,
    PAPER,
    OTHER
}
