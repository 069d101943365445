/*
 * Drives the whole app through AppDriver under AppRunner against the state held in Api.stub, and
 * checks how a session ends. The cases are an explicit log out from settings, a company that stops
 * paying, a light user's login, a minimum app version above the app's, and an API key near or past
 * expiry. Most tests first sign in, then change the server state in Api.stub or the key stored in
 * SessionStore, relaunch, and wait for the resulting screen. SessionStore is taken from the
 * running application's appComponent, so the assertions see the same session the app uses.
 */
package app.login

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.session3.SessionStore
import com.melvinia.presentation.util.session.ForceUpdateActivity
import net.melvinia.android.R
import net.melvinia.android.api.requests.session.Session
import net.melvinia.android.api.responses.session.ApiKey
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.domain.session.view.LoginActivity
import net.melvinia.android.domain.settings.view.SettingsActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The session's end, from the app's start against the API stand-in: logging out, the logouts the
 * API forces (402, 403 light user, a key that can't be refreshed), the key refresh, and force update.
 */
@RunWith(AppRunner::class)
class ForcedLogoutTest : AppTest() {

  /**
   * This is the text currently on screen. Assertions pass it as their message, so a failed wait
   * shows what was displayed instead.
   */
  private fun text() = AppDriver.visibleText()

  /**
   * Looked up through the application's appComponent on each call rather than kept in a field.
   */
  private fun sessionStore(): SessionStore = MelviNiaApplication.from(RuntimeEnvironment.getApplication()).appComponent.sessionStore

  private fun signIn(email: String, password: String) {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=$email;type:loginPassword=$password;click:loginAction")
    // Sign-in counts as done only once WelcomeActivity shows the Support mailbox.
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Support") })
  }

  /** The login form of a signed-out app (the screen that restores a session shows the form behind its loader). */
  private fun reachesLoginForm() =
    AppDriver.waitFor { it is LoginActivity && sessionStore().getSession() == Session.LOGGED_OUT && text().contains("Log in") }

  @Test
  fun logOutFromSettingsReturnsToTheLoginForm() {
    signIn("ada@pinecrest.example", "orchard-7")
    AppDriver.top.startActivity(SettingsActivity.createIntent(AppDriver.top))
    assertTrue(AppDriver.waitFor { it is SettingsActivity })
    // The settings screen hosts a PreferenceFragmentCompat in R.id.settings_root. The log-out
    // preference is found by its key string and clicked directly.
    val settings = (AppDriver.top as FragmentActivity).supportFragmentManager.findFragmentById(R.id.settings_root) as PreferenceFragmentCompat

    settings.findPreference<Preference>(settings.getString(R.string.settings_pref_key_log_out))!!.performClick()

    assertTrue(text().toString(), reachesLoginForm())
    assertEquals(Session.LOGGED_OUT, sessionStore().getSession())
    // A fresh launch must land on the login form as well, which shows that LOGGED_OUT was
    // persisted and not only shown.
    AppDriver.launch()
    assertTrue(reachesLoginForm())
  }

  @Test
  fun paymentRequiredEndsTheSession() {
    signIn("ada@pinecrest.example", "orchard-7")
    // Api.stub's state is changed under its lock. With paying false, the requests made on the next
    // launch are refused, which is the payment-required case.
    synchronized(Api.stub) { Api.stub.state().company.paying = false }

    AppDriver.launch()

    assertTrue(text().toString(), reachesLoginForm())
    assertEquals(Session.LOGGED_OUT, sessionStore().getSession())
    // Every open screen hands the logout on, so the login screen may open more than once: let it settle.
    AppDriver.run("wait:1000;type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    // Logging in again does not reach the mailboxes; it shows the billing message instead.
    assertTrue(text().toString(), AppDriver.waitFor { text().contains("Update the billing details on the web to use the account again.") })
  }

  @Test
  fun lightUserIsLoggedOutWithTheReasonScreen() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=dov@pinecrest.example;type:loginPassword=pebble-88;click:loginAction")
    // This account is a light user. Its login ends on LoginActivity with the reason text, and the
    // session stays LOGGED_OUT.
    assertTrue(text().toString(), AppDriver.waitFor { it is LoginActivity && text().contains("Light users can't use the mobile app.") })
    assertTrue(text().containsAll(listOf("Not available", "Email account owner", "Got it")))
    assertEquals(Session.LOGGED_OUT, sessionStore().getSession())

    // A mail app on the device takes the message to the account's owner.
    val mailApp = ComponentName("mail.example", "mail.example.Compose")
    // Robolectric's package manager resolves no activity unless one is registered. Adding one that
    // accepts ACTION_SEND with any data type gives the "Email account owner" button an app to
    // open.
    shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
      addActivityIfNotPresent(mailApp)
      addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*") })
    }
    AppDriver.run("tap:Email account owner")
    // The intent the app sent outside itself, the last one in AppDriver.outside, must carry the
    // account owner's address in EXTRA_EMAIL.
    assertEquals(listOf("ada@pinecrest.example"), AppDriver.outside.last().getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())

    AppDriver.run("tap:Got it")
    assertFalse(text().contains("Light users can't use the mobile app."))
    assertTrue(text().contains("Log in"))
  }

  @Test
  fun upgradeRequiredOpensForceUpdate() {
    signIn("ada@pinecrest.example", "orchard-7")
    // A minimum version above the app's own version makes the next launch open ForceUpdateActivity
    // instead of the mailboxes.
    synchronized(Api.stub) { Api.stub.state().minAppVersion = "2099.1" }

    AppDriver.launch()

    assertTrue(text().toString(), AppDriver.waitFor { it is ForceUpdateActivity })
    AppDriver.run("click:forceUpdateButton")
    // The force update button must open the app's own store listing, identified by its package id.
    assertEquals("https://play.google.com/store/apps/details?id=net.melvinia.android", AppDriver.outside.last().dataString)
  }

  @Test
  fun keyIsRefreshedFiveMinutesBeforeItExpires() {
    signIn("ada@pinecrest.example", "orchard-7")
    val key = sessionStore().getSessionKey().key
    sessionStore().saveApiKey(ApiKey(key, 6 * 60))
    AppDriver.launch()
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Wholesale") })
    assertEquals(key, sessionStore().getSessionKey().key)

    // 4 * 60 is 240 seconds, inside the five-minute window, so the next launch must fetch a new
    // key.
    sessionStore().saveApiKey(ApiKey(key, 4 * 60))

    AppDriver.launch()

    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Wholesale") })
    assertNotEquals(key, sessionStore().getSessionKey().key)
    // The new key's expiry must lie more than 30 * 60_000 ms, that is 30 minutes, ahead of now.
    assertTrue(sessionStore().getSessionKey().keyExpiration!! > System.currentTimeMillis() + 30 * 60_000)
  }

  @Test
  fun keyThatCantBeRefreshedEndsTheSession() {
    signIn("ada@pinecrest.example", "orchard-7")
    // A key the server never issued, with 60 seconds left, falls inside the refresh window. Its
    // refresh is refused, so the session ends.
    sessionStore().saveApiKey(ApiKey("a key the server never gave", 60))

    AppDriver.launch()

    assertTrue(text().toString(), reachesLoginForm())
    assertEquals(Session.LOGGED_OUT, sessionStore().getSession())
    // No mailbox list is shown after the forced logout.
    assertFalse(text().contains("Support"))
  }
}
