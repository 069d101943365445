/*
 * Describes an expandable row: its children and whether it starts expanded.
 */
package net.melvinia.android.domain.dashboard.view.expandablerecyclerview.model

interface Parent<C> {

    val childList: List<C>
    val isInitiallyExpanded: Boolean

}
