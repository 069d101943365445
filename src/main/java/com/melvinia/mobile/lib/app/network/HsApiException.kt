/*
 * Signals an HTTP failure whose message is "HTTP " followed by the status code.
 */
package com.melvinia.mobile.lib.app.network

import com.melvinia.mobile.lib.app.CommonMelviNiaException

public class HsApiException(
    private val statusCode: Int,
    cause: Throwable?,
) : CommonMelviNiaException("HTTP $statusCode", cause)
