/*
 * Keeps a Config, in a private field, as this use case's only dependency.
 */
package com.melvinia.domain.usecase

import app.keys.Config

class FetchCustomFieldsUseCase(
    private val customFieldsRepository: Config
)
