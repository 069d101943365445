/*
 * Signs in, opens the Support mailbox's Unassigned list, and reaches the settings screen through
 * the navigation drawer. The tests then check the account header and up navigation, log out, the
 * usage-tracking opt-out across a restart, links that leave the app, the licences screen, and a
 * deletion row that only one user sees. openList must run once the mailbox picker can show, and
 * openSettings needs the conversation list on top, because both tap shown text.
 */
package net.melvinia.android.domain.settings.view

import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.analytics2.AnalyticsPreferences
import app.analytics2.FirebaseAnalyticsTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.melvinia.di.modules.InjectedSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.domain.session.view.LoginActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

/** The settings screen, opened from the drawer's footer. */
@RunWith(AppRunner::class)
class SettingsTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  /**
   * The default user is the one who sees Delete account; the deletion test signs in as another
   * user first.
   */
  private fun signIn(email: String = "ada@pinecrest.example", password: String = "orchard-7") {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=$email;type:loginPassword=$password;click:loginAction")
    openList()
  }

  /** From the mailbox picker (after signing in) to Support's list. */
  private fun openList() {
    AppDriver.waitFor { "Support" in text() }
    AppDriver.run("tap:Support")
    AppDriver.waitFor { "Unassigned" in text() }
    AppDriver.run("tap:Unassigned")
    assertTrue(AppDriver.waitFor { it is ConversationsActivity })
  }

  private fun openSettings() {
    // The wait lets the drawer finish opening before its Settings row is tapped.
    AppDriver.run("tap:Open navigation drawer;wait:800;tap:Settings")
    assertTrue(text().toString(), AppDriver.waitFor { it is SettingsActivity && "Log out" in text() })
  }

  /**
   * Looked up from Koin on each call, so after a restart it returns the instance the relaunched
   * app registered.
   */
  private fun analytics() = KoinJavaComponent.get<AnalyticsPreferences>(AnalyticsPreferences::class.java)

  @Test
  fun settingsShowTheAccountUnderATitleWithAWayBack() {
    signIn()
    openSettings()

    assertEquals("Settings", (AppDriver.view("toolbar") as Toolbar).title)
    assertTrue(text().containsAll(listOf("Ada Quill", "ada@pinecrest.example")))
    AppDriver.run("tap:Navigate up")
    assertTrue(AppDriver.waitFor { it is ConversationsActivity })
  }

  @Test
  fun logOutEndsOnTheLoginFormAndARestartStaysSignedOut() {
    signIn()
    openSettings()

    AppDriver.run("tap:Log out")

    assertTrue(text().toString(), AppDriver.waitFor { it is LoginActivity && "Log in" in text() })
    // The app ended the session itself: no request was refused for it.
    synchronized(Api.stub) { assertFalse(Api.stub.log.toString(), Api.stub.log.any { " 401" in it }) }
    // restart relaunches with stored data kept, so landing on the login form shows the logout was
    // stored.
    AppDriver.run("restart")
    assertTrue(AppDriver.waitFor { it is LoginActivity && "Log in" in text() })
  }

  @Test
  fun optingOutStopsTrackingAcrossARestart() {
    signIn()
    openSettings()

    AppDriver.run("tap:Opt out of usage tracking")
    assertFalse(analytics().isEnabled())

    // A signed-in app starts again on the folder it showed last.
    AppDriver.run("restart")
    assertTrue(AppDriver.waitFor { it is ConversationsActivity })
    openSettings()
    // The switch is checked while opted out, so a checked switch goes with isEnabled() returning
    // false.
    assertTrue((AppDriver.view("switchWidget") as SwitchCompat).isChecked)
    assertFalse(analytics().isEnabled())
    // A new process makes its tracker from the stored choice: Firebase Analytics' collection (kept in its own preferences) stays off.
    val stored = KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java, named(InjectedSharedPreferences.DEFAULT))
    // Built only for what its constructor does, and the result is dropped; Dispatchers.Unconfined
    // starts its coroutines on the calling thread.
    FirebaseAnalyticsTracker(FirebaseAnalytics.getInstance(AppDriver.top), AnalyticsPreferences(stored), CoroutineScope(Dispatchers.Unconfined))
    val measurement = AppDriver.top.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
    // Waits up to 3 s for collection to turn on, so this passes only if the flag stays false or
    // absent the whole time.
    assertFalse(measurement.all.toString(), AppDriver.waitFor(3_000) { measurement.getBoolean("measurement_enabled", false) })
    // Tapping the row again turns tracking back on.
    AppDriver.run("tap:Opt out of usage tracking")
    assertTrue(analytics().isEnabled())
  }

  @Test
  fun notificationsRowOpensTheSystemSettings() {
    signIn()
    openSettings()

    AppDriver.run("tap:Notifications are on")

    // last() is the newest intent that left the app, so earlier ones do not affect the check.
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, AppDriver.outside.last().action)
  }

  @Test
  fun privacyPolicyOpensInTheBrowser() {
    signIn()
    openSettings()

    AppDriver.run("tap:Privacy policy")

    assertEquals(Intent.ACTION_VIEW, AppDriver.outside.last().action)
    assertEquals("https://www.vendor.example/company/legal/privacy/", AppDriver.outside.last().dataString)
  }

  @Test
  fun softwareLicencesOpen() {
    signIn()
    openSettings()

    AppDriver.run("tap:Software licenses")

    assertTrue(AppDriver.waitFor { it is SoftwareLicensesActivity })
  }

  @Test
  fun onlyTheOwnerCanDeleteTheAccount() {
    signIn("cleo@pinecrest.example", "meadow-19")
    openSettings()
    assertFalse("Delete account" in text())

    // signIn relaunches and signs in the default user, for whom the row shows and opens the plan
    // page outside the app.
    AppDriver.run("tap:Log out")
    signIn()
    openSettings()
    AppDriver.run("tap:Delete account")
    assertEquals("https://secure.vendor.example/members/plan", AppDriver.outside.last().dataString)
  }
}
