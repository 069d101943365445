/*
 * Renders the conversation details screen from its view model, obtained through Koin by default.
 * The current state is collected as lifecycle-aware Compose state and read on each composition. A
 * SnackbarHostState is kept across recompositions. An effect collects the view model's event
 * stream and passes each ScreenEvent to reactTo.
 */
package com.melvinia.presentation.features.conversation.details

import kotlinx.coroutines.flow.filterIsInstance
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.conversation.details.ScreenEvent
import app.conversation.details.ConversationDetailsViewModel
import app.effects.LaunchEffect
import app.navigation.ActivityNavigator
import com.melvinia.presentation.hsds.HsDsScreen
import com.melvinia.presentation.hsds.extensions.zeroInsets
import net.melvinia.android.domain.conversations.details.ConversationDetailsScreenState
import org.koin.androidx.compose.koinViewModel

@Composable
fun ConversationDetailsScreen(
  viewModel: ConversationDetailsViewModel = koinViewModel(),
  navigator: ActivityNavigator
) {
  // Collection pauses while the lifecycle is below STARTED, and reading value recomposes on each
  // new state.
  val state = viewModel.getStateFlow().collectAsStateWithLifecycle()
  // remember keeps the same snackbar host across recompositions instead of creating a fresh one.
  val snackbarHostState = remember { SnackbarHostState() }
  LaunchEffect {
    // Events of other types are dropped, so reactTo only ever receives ScreenEvent.
    viewModel.getEvents().filterIsInstance<ScreenEvent>().collect { event ->
      reactTo(event)
    }
  }
  ConversationDetailsScreenContent(
    state = state.value,
    snackbarHostState = snackbarHostState,
  )
}

@Composable
private fun ConversationDetailsScreenContent(
  state: ConversationDetailsScreenState,
  snackbarHostState: SnackbarHostState,
) {
  HsDsScreen(
    insets = WindowInsets.zeroInsets(),
    content = ConversationDetailsScreenLambdas.composableLambda,
  )
}

private fun reactTo(event: ScreenEvent) {

}
