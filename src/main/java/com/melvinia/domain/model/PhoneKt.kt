package com.melvinia.domain.model
