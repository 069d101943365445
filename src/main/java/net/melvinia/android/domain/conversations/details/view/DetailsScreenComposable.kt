/*
 * Keeps the SnackbarHostState given at construction and passes that same object to
 * MountBelowNavigation on every recomposition, rather than creating state inside the composable.
 */
package net.melvinia.android.domain.conversations.details.view

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.melvinia.mobile.lib.app.hsds.color.ThemeMode
import com.melvinia.presentation.hsds.components.toast.MountBelowNavigation
import app.compose2.HsDsTheme

internal class DetailsScreenComposable(private val state: SnackbarHostState) {

    // Shows the toast host in the light theme.
    @Composable
    fun renderDetailsScreen() {
        HsDsTheme(ThemeMode.Light) {
            MountBelowNavigation(snackbarHostState = state)
        }
    }
}
