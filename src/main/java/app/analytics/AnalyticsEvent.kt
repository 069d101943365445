package app.analytics

/**
 * Base class for all analytics events.
 *
 * @property name The identifier of the event.
 * @property params A map of key-value pairs containing event-specific data.
 */
abstract class AnalyticsEvent private constructor(
  val name: String,
  val params: Map<String, String>,
) {
  /**
   * Builds [params] from the given [AnalyticsParam] pairs.
   */
  constructor(name: String, vararg params: AnalyticsParam) : this(
    name = name,
    params = params.associate { it.pair }
  )

  companion object {
    /**
     * A saved reply was sent from the composer.
     */
    val SEND_SAVED_REPLY: AnalyticsEvent = object : AnalyticsEvent("SEND_SAVED_REPLY") {}
  }
}
