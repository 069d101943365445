package com.melvinia.domain.model.conversation.thread.transcript
