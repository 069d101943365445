/*
 * Signs in, opens a conversation from its folder, then calls the thread page's script bridge as
 * the attachment link would, and checks that the file lands in the cache directory with the
 * server's bytes and then shows up in AppDriver.outside as an ACTION_VIEW intent.
 */
package net.melvinia.android.domain.conversations.details.attachments

import android.webkit.WebView
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An attachment tapped in a conversation downloads through the job service and opens in a viewer, bytes intact. */
@RunWith(AppRunner::class)
class AttachmentJobsTest : AppTest() {

  private fun text() = AppDriver.visibleText()

  @Test
  fun aTappedAttachmentDownloadsAndOpensWithItsBytes() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Support") })
    AppDriver.run("tap:Support;tap:Unassigned;tap:Tomato seedlings arrived wilted")
    assertTrue(text().toString(), AppDriver.waitFor { it is ConversationDetailsActivity })

    // The thread page's script calls this when the attachment's link is tapped.
    fun web(v: android.view.View): WebView? = v as? WebView
      ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
    // web walks the view tree depth first and returns the first WebView, whose "Android" bridge
    // the test then reads.
    val page = shadowOf(web(AppDriver.view("threadWebView"))!!).getJavascriptInterface("Android")
    // Calls the bridge method by reflection with attachment id 7001, the file name and a null
    // third string.
    page.javaClass.getMethod("startAttachmentDownload", Int::class.java, String::class.java, String::class.java)
      .apply { isAccessible = true }.invoke(page, 7001, "packing-slip.txt", null)

    // The expected bytes are the Base64 data that the server state holds for attachment 7001.
    val seeded = java.util.Base64.getDecoder().decode(Api.stub.state().attachments.single { it.id == 7001L }.data)
    val cache = RuntimeEnvironment.getApplication().cacheDir
    // Walks the whole cache directory, so the test does not depend on which subfolder the download
    // goes to.
    assertTrue(AppDriver.waitFor { cache.walk().any { it.name == "packing-slip.txt" && it.readBytes().contentEquals(seeded) } })
    // Once downloaded, it opens in a viewer outside the app.
    assertTrue(AppDriver.waitFor { AppDriver.outside.any { it.action == android.content.Intent.ACTION_VIEW && "packing-slip.txt" in it.data.toString() } })
  }
}
