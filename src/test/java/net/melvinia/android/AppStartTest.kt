/*
 * Launches the app as the launcher would and checks that the top activity is LoginActivity showing
 * the email, password and log-in labels.
 */
package net.melvinia.android

import net.melvinia.android.domain.session.view.LoginActivity
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import net.melvinia.android.run.AppRunner

@RunWith(AppRunner::class)
class AppStartTest : AppTest() {

  @Test
  fun launcherIntentReachesTheLoginForm() {
    AppDriver.launch()

    // Compares exact classes, so a subclass of LoginActivity would fail.
    assertEquals(LoginActivity::class.java, AppDriver.top.javaClass)
    val text = AppDriver.visibleText()
    assertTrue(text.toString(), text.containsAll(listOf("Email", "Password", "Log in")))
  }
}
