/*
 * Handles one-off screen effects: navigation, dialogs, overlays, snackbars, the
 * notification-permission prompt, a forced refresh and in-app review requests. It shares two
 * Compose states with the caller. boolState holds what showDialog returned, and flagState turns
 * true once an overlay is shown. A review is requested only while both are false.
 */
package net.melvinia.android.domain.mailboxes.view

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.conversation.previews.ScreenEffect
import kotlinx.coroutines.flow.FlowCollector
import net.melvinia.android.domain.conversations.model.LoadMode

/**
 * The two MutableState values are passed in rather than created here, so these writes land in
 * state the caller also holds; this collector only ever sets flagState to true.
 */
private class EffectCollector(
    val activity: ConversationsActivity,
    val snackbarHostState: SnackbarHostState,
    val boolState: MutableState<Boolean>,
    val flagState: MutableState<Boolean>
) : FlowCollector<ScreenEffect> {
    override suspend fun emit(value: ScreenEffect) {
        // showSnackbar suspends until the snackbar is dismissed, so effects emitted after it wait
        // until then.
        when (value) {
            is ScreenEffect.Navigate -> activity.navigate(value)
            is ScreenEffect.ShowDialog -> boolState.value = activity.showDialog(value)
            is ScreenEffect.ShowOverlay -> flagState.value = true
            is ScreenEffect.ShowSnackbar -> snackbarHostState.showSnackbar(value.message)
            is ScreenEffect.RequestNotificationPermission ->
                activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            is ScreenEffect.Refresh -> activity.previewViewModel.load(LoadMode.FORCE_REFRESH)
            is ScreenEffect.RequestReview -> {
                // Only ask for a review while nothing else is shown on top.
                if (!flagState.value && !boolState.value) {
                    // Example: after a ShowOverlay effect flagState is true, so a later
                    // RequestReview does nothing.
                    activity.inAppReviewRequester.requestReview(activity)
                }
            }
        }
    }
}
