/*
 * Shows in-app messages from a displayer as a modal bottom sheet. A coroutine collects the
 * displayer's events and keeps the latest message in Compose state, and a non-null message makes
 * the sheet visible. Both ways to close it, touching outside and the acknowledge button, dispatch
 * a Dismiss action back to the displayer before the message is cleared through hideSheetThen. An
 * acknowledge that carries a URL also opens it with an ACTION_VIEW intent.
 */
package inappmessaging.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.melvinia.presentation.features.inappmessaging.model.InAppMessage
import com.melvinia.presentation.hsds.components.MelviNiaModalBottomSheet
import com.melvinia.presentation.hsds.extensions.hideSheetThen
import hsds.components.inappmessaging.HsDsInAppMessagingBottomSheet
import inappmessaging.displayer.InAppMessageAction
import inappmessaging.displayer.InAppMessageActionType
import inappmessaging.displayer.InAppMessageDisplayer
import inappmessaging.displayer.InAppMessageEvent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InAppMessagingBottomSheetDisplay(displayer: InAppMessageDisplayer) {
    val scope = rememberCoroutineScope()
    // The safe cast yields null when the context is not an Activity, and then URLs are silently
    // not opened.
    val activity = LocalContext.current as? Activity
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var message by remember { mutableStateOf<InAppMessage?>(null) }
    // Visibility is derived from message, so setting or clearing the message is the only way to
    // show or hide the sheet.
    val isVisible by remember { derivedStateOf { message != null } }

    // Keyed on Unit, the collector starts once per composition of this function, and each new
    // ShowMessageEvent replaces whatever message is current.
    LaunchedEffect(Unit) {
        displayer.events().collect { inAppEvent ->
            when (inAppEvent) {
                is InAppMessageEvent.ShowMessageEvent ->
                    message = inAppEvent.message
            }
        }
    }

    InAppMessagingBottomSheetContent(
        sheetState = sheetState,
        message = message,
        isVisible = isVisible,
        onAction = { action ->
            displayer.dispatch(action)
            sheetState.hideSheetThen(scope) {
                // Clearing the message turns isVisible false and removes the sheet content, which
                // is drawn only for a non-null message.
                message = null
            }
        },
        onOpenUrl = { url ->
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        },
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InAppMessagingBottomSheetContent(
    sheetState: SheetState,
    message: InAppMessage?,
    isVisible: Boolean,
    onAction: (InAppMessageAction.Dismiss) -> Unit,
    onOpenUrl: (String) -> Unit,
) {
    // An outside-touch dismissal requires a message to be set; requireNotNull throws
    // IllegalArgumentException if the request arrives while message is null.
    MelviNiaModalBottomSheet(
        visible = isVisible,
        sheetState = sheetState,
        skipPartiallyExpanded = false,
        onDismissRequest = {
            onAction(
                InAppMessageAction.Dismiss(
                    message = requireNotNull(message),
                    actionType = InAppMessageActionType.OUTSIDE_TOUCH,
                )
            )
        },
    ) {
        // The shadowing lambda parameter captures the non-null message, so the acknowledge handler
        // dispatches it even if state changes later.
        message?.let { message ->
            HsDsInAppMessagingBottomSheet(
                inAppMessage = message,
                onMessageAcknowledgedClick = { url: String? ->
                    onAction(
                        InAppMessageAction.Dismiss(
                            message = message,
                            actionType = InAppMessageActionType.ACKNOWLEDGE_BUTTON,
                        )
                    )
                    // The acknowledge button only opens a link when one is given
                    if (url != null) {
                        // The URL opens after the Dismiss action has been dispatched.
                        onOpenUrl(url)
                    }
                },
            )
        }
    }
}
