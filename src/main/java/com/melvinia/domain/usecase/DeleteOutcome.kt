/*
 * Final outcomes a delete request can report inside a success state.
 */
package com.melvinia.domain.usecase

sealed class DeleteOutcome {
    object Rejected : DeleteOutcome()
    object Completed : DeleteOutcome()
}
