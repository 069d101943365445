package net.melvinia.android.api.exception

/**
 * Fixed message and no cause; as a plain MelviNiaException it has no httpCode.
 */
class OnlineConnectionNeededException : MelviNiaException(
    message = "You are offline",
    cause = null
)
