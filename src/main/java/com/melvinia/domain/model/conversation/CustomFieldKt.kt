package com.melvinia.domain.model.conversation
