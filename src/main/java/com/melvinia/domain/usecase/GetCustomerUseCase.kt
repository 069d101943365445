/*
 * Holds a CustomerRepository privately as this use case's only dependency.
 */
package com.melvinia.domain.usecase

import app.keys.CustomerRepository

class GetCustomerUseCase(
    private val customerRepository: CustomerRepository
)
