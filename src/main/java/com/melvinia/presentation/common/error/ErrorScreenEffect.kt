/*
 * One-shot events the presenter sends for the dialog to carry out.
 */
package com.melvinia.presentation.common.error

sealed class ErrorScreenEffect {
    object DismissScreen : ErrorScreenEffect()

    object ShowUnknownError : ErrorScreenEffect()

    class ComposeEmail(val accountOwnerEmail: String) : ErrorScreenEffect()
}
