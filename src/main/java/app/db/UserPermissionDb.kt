/*
 * Holds a name with a nullable isEnabled flag, the same shape as the rows mapped into
 * CompanyFeatureDb.
 */
package app.db

public data class UserPermissionDb(
  public val name: String,
  public val isEnabled: Boolean?,
)
