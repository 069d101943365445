package app.shortcuts

import android.content.pm.ShortcutManager
import com.melvinia.presentation.features.compose.ComposeActivity
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.domain.search.view.SearchActivity
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Once a folder was opened the app publishes its launcher shortcuts, and each opens its screen and reports its use. */
@RunWith(AppRunner::class)
class LauncherShortcutsTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  @Test
  fun theShortcutsOpenTheirScreens() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Support") })
    AppDriver.run("tap:Support;tap:Unassigned")
    assertTrue(text().toString(), AppDriver.waitFor(20_000) { it is ConversationsActivity && text().contains("Tomato seedlings arrived wilted") })
    val manager = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)
    assertTrue(AppDriver.waitFor(8_000) { manager.dynamicShortcuts.isNotEmpty() })
    // Each later load keeps them (ada has two mailboxes): the drawer's as it opens, the folder's as it is picked again.
    AppDriver.run("tap:Open navigation drawer;wait:1500")
    assertEquals(3, manager.dynamicShortcuts.size)
    AppDriver.run("tap:Unassigned;wait:2000")
    val published = manager.dynamicShortcuts
    assertEquals(setOf("last_mailbox", "search_convos", "new_convo"), published.map { it.id }.toSet())

    AppDriver.run("shortcut:new_convo")
    assertTrue(AppDriver.waitFor { it is ComposeActivity && shadowOf(manager).reportedShortcutsUsed.lastOrNull() == "new_convo" })
    AppDriver.run("shortcut:search_convos")
    assertTrue(AppDriver.waitFor { it is SearchActivity && shadowOf(manager).reportedShortcutsUsed.lastOrNull() == "search_convos" })
    AppDriver.run("shortcut:last_mailbox")
    assertTrue(text().toString(), AppDriver.waitFor { it is ConversationsActivity && text().contains("Tomato seedlings arrived wilted") && shadowOf(manager).reportedShortcutsUsed.lastOrNull() == "last_mailbox" })
    // The notification centre takes the list's place in the same screen; the launch is not reported again.
    AppDriver.run("tap:Open navigation drawer;wait:800;tap:Notifications;wait:1500")
    assertEquals(listOf("new_convo", "search_convos", "last_mailbox"), shadowOf(manager).reportedShortcutsUsed)
  }
}
