/*
 * Describes an item that owns a list of children and an initial expansion flag.
 */
package net.melvinia.android.common.ui.expandablerecyclerview.model

interface Parent<C> {
  fun getChildList(): List<C>

  val isInitiallyExpanded: Boolean
}
