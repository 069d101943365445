package net.melvinia.android.run

import android.app.Notification
import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (see README): with the API stand-in running (AppRunner), starts the app
 * from its launcher intent, runs the steps in
 * -Dapp.steps, prints the visible text of the screen it reaches, then the intents that no activity of the
 * app took (action and data, a line each; a permission request's permissions), its published launcher shortcuts and the notifications the shade shows, and saves its PNG to -Dapp.png.
 * The device is the tests' one: its search service, and Google Play services when the setting
 * melvinia.google.idToken gives an account.
 * Left out of the normal test run; the README runs it by name.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [DeviceSearchManager::class])
class StartApp : AppTest() {
  @Test
  fun start() {
    if (System.getProperty("melvinia.google.idToken") != null) AppDriver.installPlayServices()
    AppDriver.launch()
    AppDriver.run(System.getProperty("app.steps").orEmpty())
    val png = File(System.getProperty("app.png") ?: "target/screen.png")
    AppDriver.savePng(png)
    if (System.getProperty("app.dump") != null) println(AppDriver.dump())
    println("== screen: ${AppDriver.top.javaClass.name}")
    AppDriver.visibleText().forEach { println(it) }
    println("== outside the app")
    fun line(i: Intent): String = listOfNotNull(i.action, i.dataString, i.getStringExtra(Intent.EXTRA_TEXT),
      i.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")?.joinToString(",")).joinToString(" ") +
      (i.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { " -> " + line(it) } ?: "")
    AppDriver.outside.forEach { println(line(it)) }
    AppDriver.shortcuts().forEach { println("shortcut ${it.id}: ${it.shortLabel}") }
    val notifications = AppDriver.notifications().map { it.notification }
    if (notifications.isNotEmpty()) println("== notifications")
    notifications.forEach { println(listOfNotNull(it.extras.getCharSequence(Notification.EXTRA_TITLE), it.extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(": ")) }
    println("== saved ${png.absolutePath}")
  }
}
