/*
 * Reports in-app message impressions and dismissals to the tracker, each tagged with the
 * campaign's id and name.
 */
package app.analytics3

import app.tracking.CompositeTracker

class InAppMessageAnalytics(
    private val analyticsManager: CompositeTracker,
) {
    /**
     * Both events build their parameters here, so impressions and dismissals carry the same
     * campaign keys.
     */
    private fun campaignParams(campaignId: String, campaignName: String): Map<String, String> {
        return mapOf(
            "campaign_id" to campaignId,
            "campaign_name" to campaignName,
        )
    }

    fun trackImpression(campaignId: String, campaignName: String) =
        analyticsManager.track(
            "IN_APP_MESSAGE_GENERATED_IMPRESSION",
            campaignParams(campaignId, campaignName)
        )

    fun trackDismissed(campaignId: String, campaignName: String, dismissType: DismissType) {
        // Adding a pair to a map gives a new map, e.g. campaign_id, campaign_name and type=swipe
        // for a swipe dismissal.
        val params = campaignParams(campaignId, campaignName) +
            ("type" to dismissType.value)

        analyticsManager.track(
            "IN_APP_MESSAGE_DISMISSED",
            params
        )
    }

    enum class DismissType(val value: String) {
        OUTSIDE_TOUCH("click_outside"),
        SWIPE("swipe"),
        BACK("back"),
    }
}
