package app.compose

/**
 * The three looks of a row of a paged list.
 */
internal enum class LoadState {
    DATA,
    ERROR,
    LOADING,
}
