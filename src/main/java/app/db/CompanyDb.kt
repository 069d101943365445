/*
 * Holds one company row as an id paired with its name.
 */
package app.db

data class CompanyDb(val id: Long, val name: String)
