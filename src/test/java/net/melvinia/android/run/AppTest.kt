package net.melvinia.android.run

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.Before
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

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
    val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val wifi = ShadowNetworkCapabilities.newInstance()
    shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
  }

  @After
  fun stopAppKoin() {
    stopKoin()
  }
}
