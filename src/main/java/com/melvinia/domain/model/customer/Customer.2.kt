package com.melvinia.domain.model.customer
