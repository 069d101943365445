package com.melvinia.domain.usecase

import app.keys.ConversationsRepository

/**
 * Only keeps the injected repository privately; declares no members, as none is called.
 */
class ConversationUseCase(
    private val repository: ConversationsRepository,
)
