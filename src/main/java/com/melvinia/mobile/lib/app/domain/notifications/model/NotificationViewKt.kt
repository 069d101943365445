package com.melvinia.mobile.lib.app.domain.notifications.model
