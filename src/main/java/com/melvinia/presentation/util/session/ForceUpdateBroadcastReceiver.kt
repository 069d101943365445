/*
 * Receiver that, on any matching local broadcast, starts a fixed intent on the given activity and
 * then finishes that activity.
 */
package com.melvinia.presentation.util.session

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.melvinia.data.util.LifecycleAwareLocalBroadcastReceiver

class ForceUpdateBroadcastReceiver(
  private val activity: AppCompatActivity,
  private val intent: Intent,
  intentFilter: IntentFilter
) : LifecycleAwareLocalBroadcastReceiver(
  LocalBroadcastManager.getInstance(activity),
  intentFilter
) {

  override fun onReceive(context: Context?, intent: Intent?) {
    // this.intent is the constructor intent. The received one is ignored, so its extras have no
    // effect.
    activity.startActivity(this.intent)
    activity.finish()
  }
}
