/*
 * Adapts a Device and an AndroidPlatform to the MelviNiaApiDevice interface. Each call reads its
 * value fresh from one of the two sources, and osDescriptor combines several platform values into
 * one string.
 */
package net.melvinia.android.data.model.session

import net.melvinia.android.api.model.session.MelviNiaApiDevice
import net.melvinia.android.data.Device
import net.melvinia.android.data.model.AndroidPlatform

class ApiDevice(private val device: Device, private val androidPlatform: AndroidPlatform) :
  MelviNiaApiDevice {
  override fun appVersion(): String {
    return androidPlatform.appVersion()
  }

  override fun deviceId(): String {
    return device.deviceId
  }

  override fun gcmToken(): String? {
    return device.gcmToken
  }

  /**
   * Joins manufacturer, model and OS with "; ", so an OS version of "12" yields "<manufacturer>;
   * <model>; Android 12.0.0".
   */
  override fun osDescriptor(): String {
    return String.format(
      "%s; %s; %s",
      androidPlatform.manufacturer(),
      androidPlatform.model(),
      "Android ${UserDeviceUtils.normalizeOSVersion(androidPlatform.osVersion())}",
    )
  }

  override fun type(): String {
    return androidPlatform.type()
  }
}
