/*
 * Renders an in-app message as a scrollable bottom-sheet body with an optional image, a centered
 * title, an optional body and a full-width button. The current HapticFeedback is used twice: a
 * context-click once when the sheet first appears, and a confirm when the button is pressed.
 * Pressing the button passes the primary action's URL to onMessageAcknowledgedClick, or null when
 * there is no primary action. Private helpers build the text block and the button, and both use
 * the shared padding constants.
 */
package hsds.components.inappmessaging

import O4.HsDsButton
import app.nortator.NortaTor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvinia.presentation.features.inappmessaging.model.InAppMessage
import com.melvinia.presentation.features.inappmessaging.model.InAppMessageAction
import com.melvinia.presentation.hsds.extensions.isLandscape
import com.melvinia.presentation.hsds.extensions.scaleClick
import net.melvinia.android.R
import app.theme.ThemeTokens
import app.compose2.composeColor

/**
 * The text block and the button both use horizontalPadding, so their side edges line up. The text
 * block also uses bottomPadding as its vertical padding.
 */
private val horizontalPadding = 24.dp
private val bottomPadding = 32.dp

@Composable
fun HsDsInAppMessagingBottomSheet(
    inAppMessage: InAppMessage,
    onMessageAcknowledgedClick: (String?) -> Unit,
) {
    // Making the HapticFeedback the receiver lets the remembered lambdas below capture it as this
    // and this@with.
    with(LocalHapticFeedback.current) {
        // Keyed on the feedback instance, the lambda is rebuilt only when that instance changes.
        // The one-argument call inside goes to the private top-level onContextClick, not to this
        // zero-argument local value.
        val onContextClick: () -> Unit =
            remember(this) {
                {
                    onContextClick(this)
                }
            }

        // LaunchedEffect keyed on Unit runs once when the sheet enters composition, so the
        // context-click haptic fires only when it first appears, not on each recomposition.
        LaunchedEffect(Unit) { onContextClick() }

        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .padding(bottom = bottomPadding),
        ) {
            // The image appears only when imageUrl is non-null and the device is not in landscape.
            // A message with only visualUrl set shows no image.
            if (inAppMessage.imageUrl != null && !LocalConfiguration.current.isLandscape()) {
                // With both URLs set, visualUrl is passed as url and imageUrl as deferredUrl. With
                // visualUrl null, imageUrl becomes the url and deferredUrl is null.
                val imageUrl = inAppMessage.visualUrl ?: inAppMessage.imageUrl
                val placeholderImageUrl =
                    inAppMessage.imageUrl.takeIf {
                        inAppMessage.visualUrl != null
                    }

                NortaTor(
                    modifier = Modifier.fillMaxWidth(),
                    url = imageUrl,
                    deferredUrl = placeholderImageUrl,
                    imageScale = ContentScale.FillWidth,
                )
            }

            inAppMessageText(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = horizontalPadding,
                            vertical = bottomPadding,
                        ),
                title = inAppMessage.title,
                body = inAppMessage.body,
            )

            // The keys include the callback and the message, so a new message or callback rebuilds
            // the lambda. Otherwise a click could report the URL from an earlier message.
            val onConfirmClick: () -> Unit =
                remember(
                    this@with,
                    onMessageAcknowledgedClick,
                    inAppMessage,
                ) {
                    {
                        // As above, the three-argument call goes to the private top-level
                        // onConfirmClick, not to this local lambda.
                        onConfirmClick(
                            this@with,
                            onMessageAcknowledgedClick,
                            inAppMessage,
                        )
                    }
                }

            inAppMessageAcknowledgedButton(
                inAppMessage.primaryAction,
                PaddingValues(
                    horizontal = horizontalPadding,
                ),
                onConfirmClick,
            )
        }
    }
}

private fun onContextClick(feedback: HapticFeedback) {
    feedback.performHapticFeedback(HapticFeedbackType.ContextClick)
}

/**
 * The confirm haptic fires before the callback runs. The callback receives null when primaryAction
 * is null or its url is null.
 */
private fun onConfirmClick(
    feedback: HapticFeedback,
    onMessageAcknowledgedClick: (String?) -> Unit,
    inAppMessage: InAppMessage,
) {
    feedback.performHapticFeedback(HapticFeedbackType.Confirm)
    val primaryAction = inAppMessage.primaryAction
    onMessageAcknowledgedClick(primaryAction?.url)
}

@Composable
private fun inAppMessageAcknowledgedButton(
    primaryAction: InAppMessageAction?,
    paddingValues: PaddingValues,
    onConfirmClick: () -> Unit,
) {
    // The label falls back to the got_it string resource when primaryAction or its buttonText is
    // null.
    HsDsButton(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(paddingValues = paddingValues)
                .scaleClick(),
        buttonText = primaryAction?.buttonText ?: stringResource(id = R.string.got_it),
        onClick = onConfirmClick,
    )
}

@Composable
private fun inAppMessageText(
    modifier: Modifier,
    title: String,
    body: String?,
) {
    // Children are spaced 12.dp apart and centered horizontally. With a null body, only the title
    // is laid out.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        inAppMessageTitle(title)

        if (body != null) {
            inAppMessageBody(body)
        }
    }
}

@Composable
private fun inAppMessageTitle(title: String) {
    Text(
        text = title,
        color = ThemeTokens.colorScheme.neutral.text.base.composeColor(),
        fontSize = 24.sp,
        fontWeight = FontWeight.W700,
        textAlign = TextAlign.Center,
        lineHeight = 32.sp,
    )
}

/**
 * The body uses the same color and center alignment as the title. It is smaller, uses regular
 * weight and has slightly tightened letter spacing.
 */
@Composable
private fun inAppMessageBody(body: String) {
    Text(
        text = body,
        color = ThemeTokens.colorScheme.neutral.text.base.composeColor(),
        fontSize = 16.sp,
        fontWeight = FontWeight.W400,
        letterSpacing = (-0.25).sp,
        textAlign = TextAlign.Center,
        lineHeight = 24.sp,
    )
}
