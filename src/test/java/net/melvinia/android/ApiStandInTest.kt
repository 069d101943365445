/*
 * Runs the app's own sign-in use case and REST clients, built by its component, against the test
 * API: a signed read, a tag write read back, and a request refused once the stored key is
 * replaced.
 */
package net.melvinia.android

import androidx.test.core.app.ApplicationProvider
import app.session2.LoginUseCase.LoginResult
import com.melvinia.api.model.request.tag.TagsUpdateBodyApi
import com.melvinia.api.rest.ConversationsRestApi
import com.melvinia.api.rest.TagsRestApi
import kotlinx.coroutines.runBlocking
import net.melvinia.android.api.responses.session.ApiKey
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import retrofit2.HttpException

/** The app's own API clients against the API stand-in: sign-in, a read, a write, a refused signature. */
@RunWith(AppRunner::class)
class ApiStandInTest : AppTest() {

  /**
   * A getter, so each use reads the component from the current application instead of keeping one.
   */
  private val app get() = ApplicationProvider.getApplicationContext<MelviNiaApplication>().appComponent
  private val conversations get() = app.restApiFactory.create<ConversationsRestApi>(ConversationsRestApi::class.java)

  @Before
  fun signIn() = runBlocking {
    // Runs before each test; the result's text is the failure message, so a refused sign-in shows
    // why.
    val result = app.loginUseCase.login("ada@pinecrest.example", "orchard-7")
    assertTrue(result.toString(), result is LoginResult.Success)
  }

  @Test
  fun signedReadAndWrite() = runBlocking {
    assertEquals("Tomato seedlings arrived wilted", conversations.getConversation(1001, false).details.subject)

    app.restApiFactory.create<TagsRestApi>(TagsRestApi::class.java).updateConversationTags(1001, TagsUpdateBodyApi(listOf("refund")))

    // Reading again after the write checks that the server kept the new tag list, not only that
    // the call returned.
    assertEquals(listOf("refund"), conversations.getConversation(1001, false).details.tags?.map { it.name })
  }

  @Test
  fun requestSignedWithAnUnknownKeyIsRefused() = runBlocking {
    // Overwrites the key the sign-in stored, so the next request is signed with a key the server
    // does not know.
    app.sessionStore.saveApiKey(ApiKey("not-a-key-the-server-issued", 3600))
    try {
      conversations.getConversation(1001, false)
      fail("the stand-in answered a request signed with a key it never issued")
    } catch (refused: HttpException) {
      assertEquals(401, refused.code())
    }
  }
}
