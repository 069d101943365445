/*
 * Renders a toast host in the light theme, bound to the given snackbar state, so messages shown on
 * that state appear through HsDsToast.
 */
package net.melvinia.android.domain.mailboxes.view

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.compose2.HsDsTheme
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import com.melvinia.presentation.hsds.components.toast.HsDsToast

private class ScreenContent(val snackbarHostState: SnackbarHostState) {
    @Composable
    fun render() {
        HsDsTheme(ThemeMode.Light) {
            HsDsToast(state = snackbarHostState)
        }
    }
}
