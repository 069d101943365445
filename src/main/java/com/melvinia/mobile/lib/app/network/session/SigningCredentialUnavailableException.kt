package com.melvinia.mobile.lib.app.network.session

/**
 * Thrown when request state requires authenticated signing but no session credential is available.
 */
class SigningCredentialUnavailableException :
    Exception("Authenticated request not sent: signing credential unavailable")
