package net.melvinia.android.run

import android.Manifest
import androidx.startup.InitializationProvider
import com.google.android.gms.measurement.AppMeasurementService
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Base of the tests that start the app: each test's MelviNiaApplication starts Koin, so stop it after the test. */
abstract class AppTest {
  /**
   * What a device gives the app before it runs: the app's process name, the manifest's normal
   * permissions (granted at install), an active Wi-Fi network with validated internet, and the
   * androidx.startup provider (process lifecycle, WorkManager).
   */
  @Before
  fun setUpDevice() {
    val app = RuntimeEnvironment.getApplication()
    app.applicationInfo.processName = app.packageName // a device's default, which WorkManager checks
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    // A declared service binds as on a device: Firebase Analytics' measurement client gets its service's binder.
    val measurement = android.content.Intent("com.google.android.gms.measurement.START").setClass(app, AppMeasurementService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(measurement.component, Robolectric.buildService(AppMeasurementService::class.java, measurement).create().get().onBind(measurement))
    // A tag's log level as `setprop log.tag.<tag> <level>` sets it on a device, e.g. -Dlog.tag.FA=VERBOSE.
    System.getProperties().stringPropertyNames().filter { it.startsWith("log.tag.") }
      .forEach { ShadowLog.setLoggable(it.removePrefix("log.tag."), "VDIWE".indexOf(System.getProperty(it).first().uppercaseChar()) + 2) }
    AppDriver.network(on = true)
    // WorkManager keeps its instance in statics: an earlier test's would run this test's work nowhere.
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
      Class.forName("androidx.work.impl.WorkManagerImpl").getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    // androidx.startup runs its initializers once per process: ProcessLifecycleOwner (reset after each test) would follow
    // an earlier test's app only, and what observes it (the network monitor) would never start or stop here.
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
    resetCompose()
    // FileProvider keeps each authority's roots in a static cache: an earlier test's would point at that test's
    // files folder, and getUriForFile would throw for this one's.
    (Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
  }

  /**
   * Compose keeps its main-thread dispatchers in statics: one left from an earlier test may wait on
   * a wake-up that died with that test's looper, and nothing it runs would run again. They get this
   * test's looper and choreographer, and the snapshot loop starts anew.
   */
  private fun resetCompose() {
    val type = Class.forName("androidx.compose.ui.platform.AndroidUiDispatcher")
    fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
    (field(type, "currentThread").get(null) as ThreadLocal<*>).remove()
    val main = field(type, "Main\$delegate").get(null) as Lazy<*>
    if (main.isInitialized()) {
      val dispatcher = (main.value as kotlin.coroutines.CoroutineContext)[kotlin.coroutines.ContinuationInterceptor]!!
      val choreographer = android.view.Choreographer.getInstance()
      field(type, "choreographer").set(dispatcher, choreographer)
      field(type, "handler").set(dispatcher, android.os.Handler(android.os.Looper.getMainLooper()))
      field(type, "scheduledTrampolineDispatch").set(dispatcher, false)
      field(type, "scheduledFrameDispatch").set(dispatcher, false)
      val clock = field(type, "frameClock").get(dispatcher)
      field(clock.javaClass, "choreographer").set(clock, choreographer)
    }
    val snapshots = Class.forName("androidx.compose.ui.platform.GlobalSnapshotManager")
    for (flag in listOf("started", "sent")) (field(snapshots, flag).get(null) as java.util.concurrent.atomic.AtomicBoolean).set(false)
  }

  @After
  fun stopAppKoin() {
    stopKoin()
    // ProcessLifecycleOwner is a static: the next test's app gets a fresh one, as a new process does. Reset here, before
    // that app's onCreate observes it (MelviNiaApplication binds the attachments service to it), not after.
    val process = androidx.lifecycle.ProcessLifecycleOwner.get()
    for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true, "registry" to androidx.lifecycle.LifecycleRegistry(process)))
      process.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
  }
}
