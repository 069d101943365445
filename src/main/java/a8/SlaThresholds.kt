package a8

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/**
 * When an SLA goal counts as at risk: within [atRiskWindow] of its breach. [atRiskScale] is that
 * window in milliseconds, so an at-risk goal's progress runs from 1 down to 0 at the breach.
 */
object SlaThresholds {
    val atRiskWindow: Duration = 1.hours
    val atRiskScale: Float = atRiskWindow.inWholeMilliseconds.toFloat()
}
