package com.melvinia.mobile.lib.app.network.session

import x8.SessionLogoutReason

/**
 * Exception thrown when force logout is required.
 *
 * @param reason The logout reason.
 */
class ForceLogoutException(private val reason: SessionLogoutReason) :
    Exception("Force logout: $reason")
