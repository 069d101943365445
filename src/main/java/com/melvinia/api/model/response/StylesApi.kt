package com.melvinia.api.model.response
