/*
 * Records a run-workflow button press with its action scope as source; also a conversation event.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class RunWorkflowPressedEvent(
    val source: ActionScope,
) : AnalyticsEvent("run_workflow_button_pressed", AnalyticsParam.SourceAnalyticsParam(source.value)), ConversationEvent
