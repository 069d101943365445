/*
 * Runs the app and a second device in one test. The app signs in and opens a conversation, while
 * OtherAgent signs in over HTTP and joins that conversation's presence channel with
 * pusher-java-client. The second device records the events the app triggers on the channel, and
 * its own client-viewing triggers must show and then hide the app's presence bar. The device a
 * test creates is kept in `other`, so the @After method disconnects it even when an assertion
 * fails.
 */
package net.melvinia.android.domain.realtime

import app.session3.SessionStore
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.User
import crypto.signing.ApiRequestSigner
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import net.melvinia.android.domain.mailboxes.view.ConversationsActivity
import net.melvinia.android.domain.mailboxes.view.WelcomeActivity
import net.melvinia.android.run.Api
import net.melvinia.android.run.AppDriver
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The app and another agent's device on one conversation of the first folder opened, through the realtime stand-in: the other agent
 * sees the app's user join, view and leave, and the app shows the other agent viewing and leaving.
 */
@RunWith(AppRunner::class)
class RealtimePresenceTest : AppTest() {

  private fun text() = AppDriver.visibleText()
  private var other: OtherAgent? = null

  @After
  fun disconnect() {
    // `other` is still null when a test fails before creating the device.
    other?.pusher?.disconnect()
  }

  /** Another agent's device: signed in to the API stand-in, which authorises its channels; pusher-java-client joins them. */
  private class OtherAgent(email: String, password: String) {
    private val http = OkHttpClient()
    /**
     * Starts from SessionStore's empty session key, which signs the login call itself. init then
     * replaces it with the key from the login response, which signs every later call.
     */
    private var key = SessionStore.createEmptySessionKey().key
    /**
     * Written by the channel callbacks and read by the test's waits, so it uses a thread-safe
     * list.
     */
    val events = CopyOnWriteArrayList<String>()

    private fun post(path: String, body: String): JsonObject {
      // The timestamp is in the HTTP-date form, in UTC with a US locale. The same value goes into
      // the timestamp header and into the signature.
      val time = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
      val request = Request.Builder().url(Api.stub.baseUrl() + path.removePrefix("/")).post(body.toRequestBody("application/json".toMediaType())).build()
      // The signature is computed over the unsigned request, with the device id "other-agent", the
      // current key and the timestamp.
      val signed = request.newBuilder().header("X-Mobile-Device", "other-agent").header("X-Mobile-Timestamp", time)
        .header("X-Mobile-App-Version", "2025.14").header("X-Mobile-Device-Type", "Android").header("X-Mobile-Device-OS", "test")
        .header("X-Mobile-Signature", ApiRequestSigner().sign(request, "other-agent", key, time)).build()
      // body!! throws if the response has no body, and the body must parse as a JSON object.
      return http.newCall(signed).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    val pusher: Pusher

    init {
      // The login response nests the session key as key.key.
      key = post("/login", """{"username":"$email","password":"$password"}""").getAsJsonObject("key").get("key").asString
      val realtime = URI(Api.realtime.url())
      // Host and port come from the realtime server's URL, with TLS off. For each channel, the
      // authorizer posts the socket id and channel name to /realtimeAuth and returns that
      // channel's "data" entry as JSON text.
      pusher = Pusher("YOUR_PUSHER_APP_KEY", PusherOptions().setHost(realtime.host).setWsPort(realtime.port).setUseTLS(false)
        .setAuthorizer { channel, socketId -> post("/realtimeAuth", """{"socketId":"$socketId","channelNames":["$channel"]}""").getAsJsonObject(channel).get("data").toString() })
      pusher.connect()
    }

    /**
     * Builds a presence payload for member 103, whose clientId is this connection's socket id.
     */
    fun viewing(on: Boolean) = """{"viewing":$on,"replying":false,"member":{"id":103,"title":"Cleo Marsh","initials":"CM"},"clientId":"${pusher.connection.socketId}"}"""

    /**
     * Subscribes with a listener bound to "client-viewing". onEvent keeps each event's raw data,
     * and userSubscribed records "joined <id>".
     */
    fun join(channel: String): PresenceChannel = pusher.subscribePresence(channel, object : app.realtime.NoOpPresenceListener() {
      override fun onEvent(event: PusherEvent?) { event?.let { events += it.data } }
      override fun userSubscribed(channelName: String?, user: User?) { events += "joined ${user?.id}" }
    }, "client-viewing")
  }

  @Test
  fun anotherAgentSeesTheAppsUserViewAndLeave() {
    AppDriver.launch()
    AppDriver.run("type:loginEmail=ada@pinecrest.example;type:loginPassword=orchard-7;click:loginAction")
    assertTrue(text().toString(), AppDriver.waitFor { it is WelcomeActivity && text().contains("Support") })
    AppDriver.run("tap:Support;tap:Mine")
    assertTrue(text().toString(), AppDriver.waitFor { it is ConversationsActivity && text().contains("Where is my order?") })
    val cleo = OtherAgent("cleo@pinecrest.example", "meadow-19").also { other = it }
    val channel = cleo.join("presence-7.v2.mailbox.21.ticket.102")
    assertTrue(AppDriver.waitFor { channel.isSubscribed })

    AppDriver.run("tap:Where is my order?")
    // The conversation's threads on screen: its load, which also sets the presence bar, is done.
    assertTrue(text().toString(), AppDriver.waitFor { it is ConversationDetailsActivity && text().any { "two lavender plants" in it } })
    // Waits for the app's own viewing:true event carrying member id 101 and its initials.
    assertTrue(cleo.events.toString(), AppDriver.waitFor { cleo.events.any { it.contains("\"viewing\":true") && it.contains("\"id\":101") && it.contains("\"initials\":\"AQ\"") } })

    // The other way: Cleo's device views the conversation, then leaves it, and the app's presence bar shows and drops her.
    fun shown() = AppDriver.view("threadPresenceBar").isShown
    channel.trigger("client-viewing", cleo.viewing(true))
    assertTrue(AppDriver.waitFor { shown() })
    channel.trigger("client-viewing", cleo.viewing(false))
    assertTrue(AppDriver.waitFor { !shown() })
    cleo.events.clear() // the app's own viewing:false of its first load is not the leave
    AppDriver.run("back")
    // Going back from the details screen is expected to send a viewing:false event for member 101.
    assertTrue(cleo.events.toString(), AppDriver.waitFor { cleo.events.any { it.contains("\"viewing\":false") && it.contains("\"id\":101") } })
  }
}
