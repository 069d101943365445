/*
 * Checks the debug screen that picks which server the app talks to. The choice must be saved into
 * the EnvironmentProvider held by Koin and must take effect on the next sign-in. One test opens
 * the screen from the login form and switches to non-prod, where sign-in stays on the login screen
 * and that host's name shows. It then switches back to Local at the API stub's URL, and sign-in
 * succeeds. The other test opens the screen from settings and expects saving to drop the session
 * back to the login form.
 */
package com.melvinia.presentation.features.debug

import app.http.BaseApiEnvironment
import app.http.EnvironmentProvider
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.domain.session.view.LoginActivity
import net.melvinia.android.domain.settings.view.SettingsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The debug environment switch, from the login screen's debug button. */
@RunWith(AppRunner::class)
class DebugConfigActivityTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  /**
   * Reads the current environment from Koin's global container, the same provider the app uses.
   */
  private fun environment() = GlobalContext.get().get<EnvironmentProvider>().get()

  @Test
  fun pickedEnvironmentIsTheServerTheAppCalls() {
    AppDriver.launch()
    AppDriver.run("click:debugConfigurationButton")
    assertTrue(AppDriver.top is DebugConfigActivity)
    // The setting's stand-in is the Local environment.
    assertTrue(text().toString(), text().containsAll(listOf("Non-prod", "Local", Api.stub.baseUrl(), "Save")))

    AppDriver.run("tap:Non-prod;tap:Save")
    assertEquals(BaseApiEnvironment.NonProd, environment())
    assertTrue(AppDriver.top is LoginActivity)
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    // Some visible line must name the non-prod host after the attempt, and the login screen must
    // stay on top.
    assertTrue(text().toString(), AppDriver.waitFor { text().any { "api.staging-service.example" in it } })
    assertTrue(AppDriver.top is LoginActivity)

    // Back to this machine: the same sign-in now reaches the stand-in.
    AppDriver.run("tap:OK;click:debugConfigurationButton;tap:Local;type:Local URL=${Api.stub.baseUrl()};tap:Save")
    assertEquals(BaseApiEnvironment.Local(Api.stub.baseUrl()), environment())
    AppDriver.run("wait:1000;click:loginAction")
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Wholesale") })
  }

  @Test
  fun savingFromSettingsEndsTheSession() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(AppDriver.waitFor { it is WelcomeActivity && text().contains("Wholesale") })
    // The drawer's settings icon starts this intent (ActivityNavigator.openSettings).
    AppDriver.top.startActivity(SettingsActivity.createIntent(AppDriver.top))
    AppDriver.settle()
    AppDriver.run("click:debugConfigButton")
    assertTrue(AppDriver.top is DebugConfigActivity)

    AppDriver.run("tap:Production;tap:Save")
    // Saving writes the chosen environment at once, before the session-end check below.
    assertEquals(BaseApiEnvironment.Production, environment())
    // The old server's session ends: the login form replaces every screen.
    assertTrue(text().toString(), AppDriver.waitFor { it is LoginActivity && text().contains("Log in") })
  }
}
