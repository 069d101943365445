package app.snackbar

/**
 * Shows short messages at the bottom of a screen.
 */
interface SnackbarDisplayer {
    fun showOfflineMessage()
}
