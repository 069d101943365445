package com.melvinia.presentation.hsds.components.navigationbar

/**
 * Search bar states: closed (the title shows), open with no query, open with a query.
 */
enum class SearchState {
    CLOSED,
    EMPTY,
    FILLED,
}
