package com.melvinia.mobile.lib.app.domain.whatsapp.model
