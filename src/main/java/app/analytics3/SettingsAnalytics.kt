/*
 * Holds the shared tracker but declares no tracking calls.
 */
package app.analytics3

import app.tracking.CompositeTracker

internal class SettingsAnalytics(
    private val analyticsManager: CompositeTracker,
)
