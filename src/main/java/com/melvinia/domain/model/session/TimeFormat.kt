/*
 * Clock display choice between the 12-hour and 24-hour formats.
 */
package com.melvinia.domain.model.session

enum class TimeFormat {
    FORMAT_12H, FORMAT_24H
}
