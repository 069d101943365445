package com.melvinia.api.exception

import java.io.IOException

/**
 * This is an IOException, not a MelviNiaApiException, so isConnectionError never sees it.
 */
class NoConnectionIOException(cause: Throwable? = null) : IOException("Not connected to the internet", cause)
