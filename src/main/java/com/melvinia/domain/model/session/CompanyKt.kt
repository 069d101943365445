package com.melvinia.domain.model.session
