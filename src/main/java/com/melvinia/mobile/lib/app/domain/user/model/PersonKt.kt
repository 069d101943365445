package com.melvinia.mobile.lib.app.domain.user.model
