/*
 * Holds an OptionalInteger supplied at construction and defines no methods.
 */
package beacon.datastore

import common.OptionalInteger

internal class UserSpecialAttributesValidator constructor(
  private val specialAttributesValidator: OptionalInteger
) {
  companion object
}
