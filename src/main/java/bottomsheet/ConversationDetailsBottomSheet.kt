/*
 * Shows a modal bottom sheet whose body depends on the type held in bottomSheetState: either a
 * status chooser or a list of thread option rows. The caller controls whether it is shown and
 * handles dismissal. When the user picks something, the sheet first animates closed, and only then
 * is the matching ConversationDetailsAction passed to interpretAction. Thread option actions also
 * carry the state's threadId.
 */
package bottomsheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.conversation.details.ConversationDetailsAction
import app.ui.status.StatusChooserBottomSheetContent

import com.melvinia.presentation.features.conversation.details.model.ConversationThreadOperation
import com.melvinia.presentation.hsds.components.MelviNiaModalBottomSheet
import com.melvinia.presentation.hsds.extensions.hideSheetThen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationDetailsBottomSheet(
    visible: Boolean,
    bottomSheetState: ConversationDetailsBottomSheetState,
    onDismissRequest: () -> Unit,
    interpretAction: (ConversationDetailsAction) -> Unit
) {
    // This scope is tied to this composition and runs the hide animation before each action is
    // sent.
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded stop makes the sheet open straight to full height and hide
    // directly.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    MelviNiaModalBottomSheet(
        visible = visible,
        sheetState = sheetState,
        onDismissRequest = onDismissRequest
    ) {
        when (val type = bottomSheetState.type) {
            is FeatureFlag.Statuses -> {
                StatusChooserBottomSheetContent(type.statuses) {
                    // The action is dispatched once the sheet has been hidden
                    sheetState.hideSheetThen(coroutineScope) {
                        interpretAction(ConversationDetailsAction.StatusSelected(it))
                    }
                }
            }

            is FeatureFlag.ThreadOptions -> {
                // Thread option actions pair the chosen operation with the threadId from the same
                // bottomSheetState, so the caller learns which thread it applies to.
                ThreadOptionsBottomSheetContent(type.options) {
                    sheetState.hideSheetThen(coroutineScope) {
                        interpretAction(
                            ConversationDetailsAction.ThreadOptionSelected(
                                bottomSheetState.threadId,
                                it
                            )
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ThreadOptionsBottomSheetContent(
    options: Set<ConversationThreadOperation>,
    interpretAction: (ConversationThreadOperation) -> Unit
) {
    // Each operation in the set gets one row, in the set's iteration order. An empty set shows
    // only the spacer.
    options.forEach { operation ->
        ConversationThreadOptionRow(operation) {
            interpretAction(operation)
        }
    }

    // Leaves 40 dp of empty space below the last row.
    Spacer(Modifier.height(40.dp))
}
