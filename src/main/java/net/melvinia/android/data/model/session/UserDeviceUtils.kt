/*
 * Normalizes OS version strings to a fixed three-part form for device reporting.
 */
package net.melvinia.android.data.model.session

object UserDeviceUtils {
  private const val DEFAULT_VALUE = "0"

  // Normalizes a version string to "major.minor.patch", using "0" for missing or blank parts.
  @JvmStatic
  fun normalizeOSVersion(osVersion: String): String {
    val versions = osVersion.split(".")
    val firstVer = removeWhitespaces(versions.getOrElse(0) { DEFAULT_VALUE })
      .ifBlank { DEFAULT_VALUE }
    val secondVer = removeWhitespaces(versions.getOrElse(1) { DEFAULT_VALUE })
      .ifBlank { DEFAULT_VALUE }
    val thirdVer = removeWhitespaces(versions.getOrElse(2) { DEFAULT_VALUE })
      .ifBlank { DEFAULT_VALUE }
    return "$firstVer.$secondVer.$thirdVer"
  }

  /**
   * Strips every whitespace character, so " 13 . 1" normalizes to "13.1.0".
   */
  private fun removeWhitespaces(value: String): String {
    return Regex("\\s").replace(value, "")
  }
}
