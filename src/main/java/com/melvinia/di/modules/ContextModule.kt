/*
 * Registers one application-wide config broadcaster built from a single Koin-resolved dependency;
 * every later request reuses that instance.
 */
package com.melvinia.di.modules

import app.broadcast.ConfigUpdateBroadcaster as MelviNiaConfigBroadcaster
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

object ContextModule {

    val module: Module = module {
        single { createContextHolder(this) }
    }

    private fun createContextHolder(scope: Scope): MelviNiaConfigBroadcaster {
        return MelviNiaConfigBroadcaster(scope.get())
    }
}
