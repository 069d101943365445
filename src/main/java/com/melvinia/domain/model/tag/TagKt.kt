package com.melvinia.domain.model.tag
