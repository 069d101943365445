package net.melvinia.android.run

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import stubs.api.ApiStub
import stubs.api.BeaconStub
import stubs.api.RealtimeStub
import java.lang.reflect.Method
import java.nio.file.Path

/**
 * Runs each test against a fresh API stand-in: it starts before Robolectric creates the app, and the
 * "melvinia.api.url" setting points the app at it. Tests reach it through [Api.stub].
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

  override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
    InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
      .doNotAcquirePackage("stubs.api")
      .doNotAcquireClass(Api::class.java)
      .build()

  override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
    Api.stub = ApiStub.start(0, Path.of("stubs/api/seed.json"))
    System.setProperty("melvinia.api.url", Api.stub.baseUrl())
    Api.beacon = BeaconStub.start(0, Path.of("stubs/api/beacon-seed.json"))
    System.setProperty("melvinia.beacon.docs.url", Api.beacon.docsUrl())
    System.setProperty("melvinia.beacon.api.url", Api.beacon.apiUrl())
    Api.realtime = RealtimeStub.start(0, Api.stub.state().realtimeKey, Api.stub.state().realtimeSecret)
    System.setProperty("melvinia.realtime.url", Api.realtime.url())
    Api.beacon.realtime = Api.realtime
    super.beforeTest(sandbox, method, bootstrappedMethod)
  }

  override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
    super.afterTest(method, bootstrappedMethod)
    Api.stub.stop()
    System.clearProperty("melvinia.api.url")
    Api.beacon.stop()
    Api.realtime.stop(1000)
    System.clearProperty("melvinia.realtime.url")
  }
}

/** The running API stand-in, shared by the runner and the test inside Robolectric's sandbox. */
object Api {
  lateinit var stub: ApiStub
  /** The support SDK's stand-in. */
  lateinit var beacon: BeaconStub
  /** The realtime stand-in beside it, which the "melvinia.realtime.url" setting points the app at. */
  lateinit var realtime: RealtimeStub
}
