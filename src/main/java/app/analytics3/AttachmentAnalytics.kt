/*
 * Sends one fixed event name to the shared tracker when called.
 */
package app.analytics3

import app.tracking.CompositeTracker

class AttachmentAnalytics(
    private val analyticsManager: CompositeTracker,
) {

    fun trackAttachmentAdded() = analyticsManager.track("ADD_ATTACHMENT")
}
