/*
 * Wraps a repository update of a customer's contact info in a cold flow of use-case results. Each
 * collection emits Loading, performs the update, then emits Success with ContactInfoAdded.
 * Failures go through handleErrors, where mapCustomerException turns known domain exceptions into
 * Success outcomes.
 */
package com.melvinia.domain.usecase

import com.melvinia.common.extensions.handleErrors
import com.melvinia.domain.exception.CustomerContactInfoAddPermissionsException
import com.melvinia.domain.exception.CustomerContactInfoConflictException
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.model.CustomerContactInfo
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.result.UseCaseResult
import com.melvinia.domain.usecase.result.UseCaseResult.Loading
import com.melvinia.domain.usecase.result.UseCaseResult.Success
import errors.toErrorState
import kotlinx.coroutines.flow.flow
import app.keys.CustomerRepository

class AddCustomerContactUseCase(private val customerRepository: CustomerRepository) {

    fun addContactInfo(id: IdLong<Customer>, contactInfo: CustomerContactInfo) = flow<UseCaseResult<AddCustomerContactResult>> {
        emit(Loading)

        customerRepository.updateCustomerContactInfo(
            id, contactInfo
        )

        // Reached only if the update returned without throwing.
        emit(Success(AddCustomerContactResult.ContactInfoAdded))
    }.handleErrors {
        // Conflict and permission errors therefore arrive as Success values carrying a result
        // case.
        emit(it.toErrorState(::mapCustomerException))
    }

    /**
     * Returns null for any other exception, leaving it to toErrorState's default handling.
     */
    private fun mapCustomerException(e: MelviNiaException): UseCaseResult<AddCustomerContactResult>? {
        return when (e) {
            is CustomerContactInfoConflictException -> AddCustomerContactResult.ContactInfoAlreadyInUse
            is CustomerContactInfoAddPermissionsException -> AddCustomerContactResult.InvalidPermissions
            else -> null
        }?.let { Success(it) }
    }
}
