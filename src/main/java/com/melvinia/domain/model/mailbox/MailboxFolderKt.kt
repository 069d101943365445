package com.melvinia.domain.model.mailbox
