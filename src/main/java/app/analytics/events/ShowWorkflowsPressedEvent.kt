/*
 * Records a show-workflows button press, with the screen type's value as source.
 */
package app.analytics.events

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParam

data class ShowWorkflowsPressedEvent(
        val source: ScreenType
) : AnalyticsEvent("show_workflows_button_pressed", AnalyticsParam.SourceAnalyticsParam(source.value))
