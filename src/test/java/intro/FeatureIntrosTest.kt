/*
 * Drives FeatureIntros with FeatureIntroEvent Request and Dismiss events and reads its shown
 * value, checking that intros queue once and in order, and that a dismissal holds across
 * instances.
 */
package intro

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import net.melvinia.android.run.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureIntrosTest : AppTest() {
  /**
   * Each call builds a new instance on the application context, so two instances share only what
   * that context keeps.
   */
  private fun intros() = FeatureIntros(ApplicationProvider.getApplicationContext())

  /** Each list load requests both intros again: they queue once, in order, and a dismissed one stays away. */
  @Test
  fun repeatedRequestsQueueEachIntroOnceAndADismissedOneNeverReturns() {
    val intros = intros()
    repeat(2) {
      intros.onEvent(FeatureIntroEvent.Request(IntroFeature.MANUAL_WORKFLOWS))
      intros.onEvent(FeatureIntroEvent.Request(IntroFeature.NOTIFICATION_CENTER))
    }
    assertEquals(IntroFeature.MANUAL_WORKFLOWS, intros.shown.value)
    intros.onEvent(FeatureIntroEvent.Dismiss)
    // Asking again for the dismissed intro does not queue it again; the next queued one shows.
    intros.onEvent(FeatureIntroEvent.Request(IntroFeature.MANUAL_WORKFLOWS))
    assertEquals(IntroFeature.NOTIFICATION_CENTER, intros.shown.value)
    intros.onEvent(FeatureIntroEvent.Dismiss)
    assertNull(intros.shown.value)

    // A fresh instance after both dismissals shows nothing, whichever order the requests come in.
    val later = intros()
    later.onEvent(FeatureIntroEvent.Request(IntroFeature.NOTIFICATION_CENTER))
    later.onEvent(FeatureIntroEvent.Request(IntroFeature.MANUAL_WORKFLOWS))
    assertNull(later.shown.value)
  }
}
