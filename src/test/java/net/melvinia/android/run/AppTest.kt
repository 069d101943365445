package net.melvinia.android.run

import org.junit.After
import org.koin.core.context.stopKoin

/** Base of the tests that start the app: each test's MelviNiaApplication starts Koin, so stop it after the test. */
abstract class AppTest {
  @After
  fun stopAppKoin() {
    stopKoin()
  }
}
