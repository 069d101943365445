/*
 * Checks that ApiRequestSigner.sign returns the unpadded Base64 HMAC-SHA256, under the given key,
 * of a newline-joined text built from the request and the other arguments.
 */
package crypto.signing

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import net.melvinia.android.run.AppRunner
import net.melvinia.android.run.AppTest
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class ApiRequestSignerTest : AppTest() {

  /** The server rebuilds this text from the request it gets, so query names and values are sorted whatever their order. */
  @Test
  fun signsPathMethodSortedQueryThenTimestampAndNonce() {
    val request = Request.Builder().url("http://127.0.0.1/mailboxes/21/conversations?status=active&b=2&a=z&b=1&empty").build()
    // The text is the path, the method, then one name:values line per query name in name order,
    // with repeated values sorted and comma-joined (b=2 and b=1 give b:1,2, a bare empty gives
    // empty:), then the second argument and the date string.
    val text = "/mailboxes/21/conversations\nGET\na:z\nb:1,2\nempty:\nstatus:active\ndevice-1\nThu, 17 Dec 2026 08:00:00 GMT"
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec("key-1".toByteArray(), "HmacSHA256")) }
    val expected = java.util.Base64.getEncoder().withoutPadding().encodeToString(mac.doFinal(text.toByteArray()))

    assertEquals(expected, ApiRequestSigner().sign(request, "device-1", "key-1", "Thu, 17 Dec 2026 08:00:00 GMT"))
  }
}
