/*
 * Turns a scheduled-reply state into localized warning text and shows it in the shared warning
 * banner using the palette's light warning colors. The text comes from one of four string
 * resources, chosen by whether the reply is for today and whether a scheduler name is set.
 */
package app.compose.widgets

import android.content.res.Resources
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.theme.ThemeTokens
import com.melvinia.presentation.features.compose.model.ScheduledWarningState
import net.melvinia.android.R

@Composable
fun scheduledThreadWarning(scheduledWarningState: ScheduledWarningState?) {
    scheduledWarningState?.let {
        val resources = LocalContext.current.resources
        val text = scheduledWarningState.scheduledText(resources)
        val backgroundColor = ThemeTokens.colorScheme.palette.warning.background.light
        val contentColor = ThemeTokens.colorScheme.palette.warning.content.light
        warningTemplate(text, backgroundColor, contentColor)
    }
}

fun ScheduledWarningState.scheduledText(resources: Resources): String {
    // For example, isToday true with schedulerName null falls to the second branch, which formats
    // only scheduledFor.
    return if(isToday && schedulerName != null)
        resources.getString(R.string.warning_reply_scheduled_today, schedulerName, scheduledFor)
    else if(isToday)
        resources.getString(R.string.warning_reply_scheduled_today_no_name, scheduledFor)
    else if(schedulerName != null)
        resources.getString(R.string.warning_reply_scheduled, schedulerName, scheduledFor)
    else
        resources.getString(R.string.warning_reply_scheduled_no_name, scheduledFor)
}
