package beacon.datastore

import log.Logger

internal class SessionAttributeMapCleaner {

  /**
   * Cleans the session attribute map and returns only the valid entries.
   *
   * Removal is done based on validation. If the key or value fail validation then they are removed from the returned
   * map.
   *
   * @param sessionAttributes - The key/value pairs to validate and clean
   *
   * @return - Cleaned map of values
   */
  fun cleanSessionAttributes(sessionAttributes: Map<String, String>): Map<String, String> {
    // Returns a new map containing only the passing entries. An empty input yields an empty map.
    return sessionAttributes.filter(::isValidEntry).toMap()
  }

  /**
   * Checks if an entry in the key/value pair of the map is valid
   * If both the key is a valid name and the value is a valid value
   *
   * @param entry - the key/value pair
   *
   * @return - true if it valid, false if it isn't
   */
  private fun isValidEntry(entry: Map.Entry<String, String>): Boolean {
    val isValid = isValidAttributeName(entry.key) && isValidAttributeValue(entry.value)
    // Only the key is logged, never the value.
    if (!isValid) Logger.debug("Session Attribute {${entry.key}} removed as it failed validation")
    return isValid
  }

  /**
   * Checks if a key for a given key/value pair is valid.
   * Validation is as follows:
   * - Not blank and at most 200 characters
   *
   * @param attributeName - The name of the attribute to check if it's valid
   */
  private fun isValidAttributeName(attributeName: String): Boolean {
    // isBlank also rejects whitespace-only names. The limit is inclusive: 200 characters pass, 201
    // fail.
    return !attributeName.isBlank() && attributeName.length <= 200
  }

  /**
   * Checks if a value for a given key/value pair is valid.
   * Validation is as follows:
   * - Length <= 10,000
   *
   * @param attributeValue - The value for an attribute to check if it's valid
   */
  private fun isValidAttributeValue(attributeValue: String): Boolean {
    // Empty values are allowed. The limit is inclusive: 10,000 characters pass, 10,001 fail.
    return attributeValue.length <= 10000
  }

  companion object
}
