/*
 * Time format entries keyed by integer wire value, with originalValue defaulting to that same
 * value.
 */
package com.melvinia.api.model.response.session

import com.melvinia.api.model.util.EnumApi

@Suppress("unused")
enum class TimeFormatApi(override val value: Int, override var originalValue: Any = value) : EnumApi<Int> {
  FORMAT_12H(1),
  FORMAT_24H(2);
}
