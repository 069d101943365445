/*
 * Supplies the app's default SharedPreferences to Koin under a named qualifier, so injection sites
 * must request it with named(InjectedSharedPreferences.DEFAULT) rather than by type alone.
 */
package com.melvinia.di.modules

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

val preferencesModule: Module = module {
    // factory calls getDefaultSharedPreferences again on each injection instead of holding one
    // instance.
    factory<SharedPreferences>(named(InjectedSharedPreferences.DEFAULT)) {
        provideSharedPreferences(this)
    }
}

/**
 #########################
 # [SharedPreferences] #
 #########################
 */

private fun provideSharedPreferences(scope: Scope): SharedPreferences {
    val context = scope.androidContext()
    return PreferenceManager.getDefaultSharedPreferences(context)
}
