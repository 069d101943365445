/*
 * The two button clicks the error dialog dispatches to its presenter.
 */
package com.melvinia.presentation.common.error

sealed class ErrorScreenAction {
    object PrimaryButtonClick : ErrorScreenAction()
    object SecondaryButtonClick : ErrorScreenAction()
}
