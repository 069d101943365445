/*
 * Listens for local broadcasts matching the given filter through
 * LifecycleAwareLocalBroadcastReceiver. It passes any ApiEnvironment found in the intent extras to
 * the ConfigurationUpdateHandler.
 */
package com.melvinia.presentation.util.session

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.http.ApiEnvironment
import com.melvinia.api.model.util.ConfigurationUpdateHandler
import com.melvinia.data.util.LifecycleAwareLocalBroadcastReceiver

class ConfigurationUpdateBroadcastReceiver(
  context: Context,
  private val configurationUpdateHandler: ConfigurationUpdateHandler,
  intentFilter: IntentFilter
) : LifecycleAwareLocalBroadcastReceiver(LocalBroadcastManager.getInstance(context), intentFilter) {

  /**
   * An intent with no extras, no such key, or a value of another type is dropped without any log.
   */
  override fun onReceive(context: Context?, intent: Intent?) {
    (intent?.extras?.get(/* key = */ "EXTRA_NEW_CONFIG") as? ApiEnvironment)?.let { newApi ->
      configurationUpdateHandler.updateConfig(newApi)
    }
  }
}
