/*
 * Checks when NotificationPermissionUseCase says the permission prompt shows. Its repository
 * builds its flows from the test's fields on each call, and its clock reads now as epoch seconds
 * in UTC. So a test changes enabled, supported, stats or now and then calls prompt() again.
 */
package com.melvinia.domain.usecase

import app.keys.NotificationPermissionsRepository
import app.time.ClockSource
import com.melvinia.domain.model.notification.NotificationsEnabledState
import com.melvinia.domain.model.notification.NotificationsState
import com.melvinia.domain.model.notification.PostNotificationStats
import com.melvinia.domain.model.notification.RationaleStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDateTime
import java.time.ZoneId

/** When the notification-permission rationale may show on the conversation list. */
class NotificationPermissionUseCaseTest {
  private var enabled = false
  private var supported = true
  /**
   * No system denial and no rationale shown yet, so the first check shows the prompt.
   */
  private var stats = PostNotificationStats(systemDenyCount = 0, rationaleStats = RationaleStats(shownCount = 0, lastShown = 0))
  private var now = 1_000L

  private val useCase = NotificationPermissionUseCase(
    object : NotificationPermissionsRepository {
      override suspend fun setNotificationsEnabled(isEnabled: Boolean) = Unit
      override fun observeNotificationsEnabledState(): Flow<NotificationsEnabledState> =
        flowOf(NotificationsEnabledState(enabled, supported, NotificationsState.values().first()))
      override fun observePostNotificationStats(): Flow<PostNotificationStats> = flowOf(stats)
      override suspend fun clearRationale() = Unit
      override suspend fun syncPermissions() = Unit
    },
    object : ClockSource {
      override fun now(zoneId: ZoneId): LocalDateTime = LocalDateTime.ofEpochSecond(now, 0, java.time.ZoneOffset.UTC)
    },
    NotificationPermissionUseCase.shortBackOffPeriod,
  )

  private fun prompt() = runBlocking { useCase.shouldShowNotificationPrompt() }

  private fun shown(count: Int, lastShown: Long, denied: Int = 0) {
    // Positional order is denials first, then the rationale's count and its last shown time.
    stats = PostNotificationStats(denied, RationaleStats(count, lastShown))
  }

  @Test
  fun showsOnlyWhileNotificationsAreOffOnASystemThatAsks() {
    assertEquals(PromptResult.Shown, prompt())
    enabled = true
    assertEquals(PromptResult.Hidden, prompt())
    enabled = false
    supported = false
    assertEquals(PromptResult.Hidden, prompt())
  }

  @Test
  fun twoDenialsOrThreeShowingsStopItAndEachShowingWaitsOutTheBackOff() {
    shown(count = 2, lastShown = 1_000L - 301)
    // Two showings, the last 301 seconds before now, still allow one more.
    assertEquals(PromptResult.Shown, prompt())
    shown(count = 3, lastShown = 0)
    // A third showing stops the prompt whatever the time, and two denials do the same.
    assertEquals(PromptResult.Hidden, prompt())
    shown(count = 0, lastShown = 0, denied = 2)
    assertEquals(PromptResult.Hidden, prompt())

    shown(count = 1, lastShown = 700)
    assertEquals(PromptResult.Hidden, prompt())
    now = 1_001
    // 300 seconds since the last showing is too soon and 301 is enough, which puts the back-off
    // cutoff between them.
    assertEquals(PromptResult.Shown, prompt())
  }
}
