/*
 * Builds, for a given activity, a registrar holding two broadcast receivers, one filtered on a
 * logout action and one on a force-update action. The factory binding creates new receivers and a
 * new registrar on every resolution.
 */
package com.melvinia.di.modules

import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import app.broadcast.ForceReceiverRegistrar
import com.melvinia.presentation.util.session.ForceLogoutBroadcastReceiver
import com.melvinia.presentation.util.session.ForceUpdateActivity
import com.melvinia.presentation.util.session.ForceUpdateBroadcastReceiver
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

object ActivityReceiversModule {

    val module: Module = module {
        // The activity is passed in as the first definition parameter
        factory { (activity: AppCompatActivity) -> createActivityReceivers(this, activity) }
    }

    private fun createActivityReceivers(scope: Scope, activity: AppCompatActivity): ForceReceiverRegistrar {
        // The second argument is resolved from the scope that resolved the factory, so its type
        // must be bound there or creation fails.
        val forceLogout = ForceLogoutBroadcastReceiver(
            activity,
            scope.get(),
            IntentFilter("ACTION_LOGOUT")
        )

        val forceUpdate = ForceUpdateBroadcastReceiver(
            activity,
            ForceUpdateActivity.newIntent(activity),
            IntentFilter("net.melvinia.android.api.ACTION_FORCE_UPDATE")
        )

        return ForceReceiverRegistrar(forceUpdate, forceLogout)
    }
}
