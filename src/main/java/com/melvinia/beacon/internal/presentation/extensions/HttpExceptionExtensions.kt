/*
 * Names the 409 and 404 checks that callers make on an HttpException.
 */
package com.melvinia.beacon.internal.presentation.extensions

import retrofit2.HttpException

val HttpException.is409: Boolean get() = code() == 409

val HttpException.is404: Boolean get() = code() == 404
