package net.melvinia.android.domain.session.view

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import stubs.api.ApiStub

/** The login screen's jobs, run from the launcher against the API stand-in. */
@RunWith(AppRunner::class)
class LoginActivityTest : AppTest() {

  private val bramSecret = "KRUGKIDROVUWG2ZAMJZG653OEBTG66BA"

  private fun text() = AppDriver.visibleText()

  private fun signIn(email: String, password: String) {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=$email;type:loginPassword=$password;click:loginAction")
  }

  private fun reachesMailboxPicker() =
    AppDriver.waitFor { it is WelcomeActivity && text().contains("Wholesale") }

  private fun bram() = Api.stub.state().users.first { it.email == "bram@pinecrest.example" }

  @Test
  fun passwordSignInOpensTheMailboxPicker() {
    signIn("ada@pinecrest.example", "orchard-7")

    assertTrue(text().toString(), reachesMailboxPicker())
    assertTrue(text().containsAll(listOf("Support", "support@pinecrest.example", "trade@pinecrest.example")))
  }

  @Test
  fun emptyFieldsWrongPasswordAndUnknownEmailShowTheFormsErrors() {
    AppDriver.launch()
    AppDriver.run("type:loginPassword=orchard-7;click:loginAction")
    assertTrue(text().toString(), text().contains("Enter your email"))
    assertTrue(AppDriver.top is LoginActivity)

    // The button takes one click a second.
    AppDriver.run("wait:1000;type:loginEmail=ada@pinecrest.example;type:loginPassword=;click:loginAction")
    assertTrue(text().contains("Enter your password"))
    assertFalse(text().contains("Enter your email"))

    AppDriver.run("wait:1000;type:loginPassword=orchard-8;click:loginAction")
    assertTrue(AppDriver.waitFor { text().contains("The password is incorrect.") })
    AppDriver.run("tap:OK")

    AppDriver.run("wait:1000;type:loginEmail=nobody@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(AppDriver.waitFor { text().contains("There is no account with this email address.") })
    assertTrue(AppDriver.top is LoginActivity)
  }

  @Test
  fun twoFactorCodeFromTheAuthenticatorSignsIn() {
    signIn("bram@pinecrest.example", "lantern-42")
    assertTrue(AppDriver.waitFor { text().contains("Enter the code from your authenticator app") })

    AppDriver.run("type:loginTwoFactorCode=000000;click:twoFactorAction")
    assertTrue(AppDriver.waitFor { text().contains("The verification code is incorrect.") })
    AppDriver.run("tap:OK")

    val code = ApiStub.totp(bramSecret, System.currentTimeMillis())
    AppDriver.run("type:loginTwoFactorCode=$code;click:twoFactorAction")
    assertTrue(text().toString(), reachesMailboxPicker())
  }

  @Test
  fun tenCharacterRecoveryCodeSignsInOnce() {
    signIn("bram@pinecrest.example", "lantern-42")
    assertTrue(AppDriver.waitFor { text().contains("Verify") })

    AppDriver.run("type:loginTwoFactorCode=rc44719930;click:twoFactorAction")

    assertTrue(text().toString(), reachesMailboxPicker())
    assertEquals(listOf("rc88120457"), bram().twoFactor.recoveryCodes)
  }

  @Test
  fun backupPhoneCodeSignsIn() {
    signIn("bram@pinecrest.example", "lantern-42")
    assertTrue(AppDriver.waitFor { text().contains("Use backup phone") })

    AppDriver.run("click:backupPhoneAction")
    assertTrue(AppDriver.waitFor { text().contains("We sent a code to •••0142") })
    assertTrue(text().contains("Use primary verification"))
    val code = Api.stub.outbox.single().substringAfterLast(' ')

    AppDriver.run("type:loginTwoFactorCode=$code;click:twoFactorAction")
    assertTrue(text().toString(), reachesMailboxPicker())
  }

  @Test
  fun resentSmsCodeReplacesTheFirst() {
    synchronized(Api.stub) { bram().twoFactor.apply { type = "SMS"; phone = "+1 555 0100 177" } }
    signIn("bram@pinecrest.example", "lantern-42")
    assertTrue(AppDriver.waitFor { text().contains("We sent a code to •••0177") })

    AppDriver.run("click:sendCodeAction")
    assertTrue(AppDriver.waitFor { Api.stub.outbox.size == 2 })
    val (first, second) = Api.stub.outbox.map { it.substringAfterLast(' ') }

    AppDriver.run("type:loginTwoFactorCode=$first;click:twoFactorAction")
    assertTrue(AppDriver.waitFor { text().contains("The verification code is incorrect.") })
    AppDriver.run("tap:OK")
    AppDriver.run("type:loginTwoFactorCode=$second;click:twoFactorAction")
    assertTrue(text().toString(), reachesMailboxPicker())
  }

  @Test
  fun ssoUserSignsInWithTheTokenTheCompanysPageHandsBack() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=cleo@pinecrest.example;focus:loginEmail;focus:loginPassword")
    assertTrue(AppDriver.waitFor { AppDriver.view("samlLoginAction").isShown })

    AppDriver.run("click:samlLoginAction")
    val page = AppDriver.outside.single()
    assertEquals(Intent.ACTION_VIEW, page.action)
    assertEquals("/sso/pinecrest-sso", page.data?.path)

    AppDriver.run("open:melvinia://sso?token=sso-token-cleo-1")
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Support") })
  }

  @Test
  fun googleSignInSendsTheAccountsTokenToTheServer() {
    installPlayServices()
    System.setProperty("melvinia.google.idToken", "google-id-token-ada-1")
    try {
      AppDriver.launch()
      useCredentialManagerThroughPlayServices()
      assertTrue(AppDriver.view("googleSignInButton").isShown)
      AppDriver.run("tap:Sign in")
      assertTrue(text().toString(), reachesMailboxPicker())
    } finally {
      System.clearProperty("melvinia.google.idToken")
    }
  }

  @Test
  fun googleSignInWithoutAnAccountOrWithATokenTheServerRefusesShowsTheError() {
    installPlayServices()
    AppDriver.launch()
    useCredentialManagerThroughPlayServices()
    AppDriver.run("tap:Sign in")
    assertTrue(text().toString(), AppDriver.waitFor { text().contains("No Google account found on this device.") })
    AppDriver.run("tap:OK")

    System.setProperty("melvinia.google.idToken", "google-id-token-forged")
    try {
      AppDriver.run("wait:1000;tap:Sign in")
      assertTrue(text().toString(), AppDriver.waitFor { text().contains("The sign-in token is not valid.") })
      assertTrue(AppDriver.top is LoginActivity)
    } finally {
      System.clearProperty("melvinia.google.idToken")
    }
  }

  @Test
  fun signUpOpensThePricingPage() {
    AppDriver.launch()
    AppDriver.run("click:signupAction")

    assertEquals("https://www.vendor.example/pricing?utm_campaign=android", AppDriver.outside.single().dataString)
  }

  @Test
  fun restartRestoresTheSession() {
    signIn("ada@pinecrest.example", "orchard-7")
    assertTrue(reachesMailboxPicker())
    AppDriver.launch()
    assertTrue(text().toString(), reachesMailboxPicker())

    AppDriver.run("tap:Support")
    assertTrue(AppDriver.waitFor { text().contains("Unassigned") })
    AppDriver.run("tap:Unassigned")
    assertTrue(AppDriver.waitFor { it is ConversationsActivity })
    AppDriver.launch()
    assertTrue(text().toString(), AppDriver.waitFor { it is ConversationsActivity })

    assertFalse(text().contains("Log in"))
  }

  /**
   * As on Android 13 and older: no system credential service, so Credential Manager asks the
   * Play-services provider that the manifest names (here the stand-in).
   */
  private fun useCredentialManagerThroughPlayServices() =
    Shadow.extract<ShadowContextImpl>((AppDriver.top as ContextWrapper).baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)

  /**
   * A device with Google Play services, which the login screen asks for before it offers Google
   * sign-in: the package, signed as Play services are (the certificate the library checks for).
   */
  private fun installPlayServices() {
    val known = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza").apply { isAccessible = true }.get(null) as Array<*>
    val certificate = Class.forName("com.google.android.gms.common.zzj").getDeclaredMethod("zzf").apply { isAccessible = true }.invoke(known[0]) as ByteArray
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    for (name in listOf("com.google.android.gms", "com.android.vending")) {
      packageManager.installPackage(PackageInfo().apply {
        packageName = name
        @Suppress("DEPRECATION")
        versionCode = Int.MAX_VALUE / 2
        longVersionCode = versionCode.toLong()
        @Suppress("DEPRECATION")
        signatures = arrayOf(Signature(certificate))
        applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = name; enabled = true }
      })
    }
  }
}
