/*
 * Pairs a feature name with an on/off flag that may be null.
 */
package app.db

data class CompanyFeatureDb(val name: String, val isEnabled: Boolean?)
