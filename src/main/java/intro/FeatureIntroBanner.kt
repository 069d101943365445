/*
 * Draws the intro that FeatureIntros has on screen as a bottom card, and sends the close button's
 * click back as a Dismiss event. The banner keeps no state of its own: FeatureIntros marks the
 * feature seen and moves on to the next waiting intro, and the new value of its shown flow makes
 * this composable draw again.
 */
package intro

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import net.melvinia.android.R

/**
 * The intro on screen, as a card at the bottom of the screen over the content, with a button that
 * closes it.
 */
@Composable
fun FeatureIntroBanner(intros: FeatureIntros, onEvent: (FeatureIntroEvent) -> Unit) {
    // Collection pauses while the lifecycle is below STARTED, so a change made then shows once the
    // screen is back.
    val feature by intros.shown.collectAsStateWithLifecycle()
    // With no intro, nothing is drawn at all, not even the full-size Box.
    val shown = feature ?: return
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(shown.text))
                TextButton(onClick = { onEvent(FeatureIntroEvent.Dismiss) }, modifier = Modifier.align(Alignment.End)) {
                    Text(stringResource(R.string.got_it))
                }
            }
        }
    }
}
