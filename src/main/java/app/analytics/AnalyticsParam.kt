/*
 * Typed key-value parameters: each subclass fixes its key, and AnalyticsEvent gathers the pairs
 * into its params map.
 */
package app.analytics

sealed class AnalyticsParam(name: String, value: String) {
  val pair = name to value

  data class TypeAnalyticsParam(val value: String): AnalyticsParam(name = "type", value = value)
  data class SourceAnalyticsParam(val value: String): AnalyticsParam(name = "src", value = value)
  data class ValueAnalyticsParam(val value: String): AnalyticsParam(name = "value", value = value)
}
