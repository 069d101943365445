package com.melvinia.api.model.util
