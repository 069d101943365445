/*
 * Bridges the view model's LiveData to Compose. Each DebugConfigState it emits is copied into
 * local state, and that state drives the environment radio rows, the Local URL field and the flag
 * and device lines. Taps go back as SessionAction.Select or SessionAction.Save. The SaveComplete
 * event triggers the end-session navigation. Both observers are attached in a DisposableEffect
 * keyed on the view model and detached when it leaves composition.
 */
package com.melvinia.presentation.features.debug.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.debug.SessionAction
import com.melvinia.presentation.features.debug.DebugConfigEffect
import com.melvinia.presentation.features.debug.DebugConfigState
import com.melvinia.presentation.features.debug.DebugConfigState.Environment
import com.melvinia.presentation.hsds.components.MelviNiaScreen
import com.melvinia.presentation.hsds.components.navigationbar.HsDsNavigationBar
import mvi.viewmodel.MviViewModel
import mvi.viewmodel.MviViewState

/**
 * The debug configuration: pick the API environment (the three fixed ones, or Local at the URL
 * given), save it, and see the feature flags and this device's ids.
 */
@Composable
fun DebugConfigScreen(
    darkTheme: Boolean,
    viewModel: MviViewModel,
    onBackNavigation: () -> Unit,
    onEndSessionNavigation: () -> Unit,
) {
    // Seeded from the current LiveData value so the first frame already has data. A view state of
    // any other type becomes null, which leaves every row unselected and hides the flag values and
    // device lines.
    var state by remember { mutableStateOf(viewModel.state.value?.viewState as? DebugConfigState) }
    DisposableEffect(viewModel) {
        // observeForever has no lifecycle to end it, so the removals in onDispose are what
        // unregister these observers; without them they stay attached after the screen is gone.
        val stateObserver = Observer<MviViewState> { state = it.viewState as? DebugConfigState }
        // A saved environment ends the session: its keys belong to the server left behind.
        val eventObserver = Observer<Any> { if (it == DebugConfigEffect.SaveComplete) onEndSessionNavigation() }
        viewModel.state.observeForever(stateObserver)
        viewModel.events.observeForever(eventObserver)
        onDispose {
            viewModel.state.removeObserver(stateObserver)
            viewModel.events.removeObserver(eventObserver)
        }
    }
    // Null while there is no state, so no row shows as selected.
    val selected = state?.selectedEnvironment
    // The Local URL stays in the field while another environment is picked.
    var localUrl by rememberSaveable { mutableStateOf("") }
    // Only a Local selection writes into the field; switching to another environment leaves the
    // typed URL as it was.
    LaunchedEffect(selected) { if (selected is Environment.Local) localUrl = selected.urlOverride }

    MelviNiaScreen(
        darkTheme = darkTheme,
        topBar = { HsDsNavigationBar(title = "Debug", onNavigationIconClick = onBackNavigation) },
    ) {
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
            // names[i] labels the i-th entry of the list below, so the code relies on
            // getEnvironmentNames listing Development, Production and Nonprod in that order.
            val names = Environment.getEnvironmentNames()
            listOf(Environment.Development, Environment.Production, Environment.Nonprod).forEachIndexed { i, environment ->
                EnvironmentRow(names[i].toString(), selected == environment) {
                    viewModel.dispatch(SessionAction.Select(environment))
                }
            }
            // Local counts as selected by its type, whatever URL it carries.
            EnvironmentRow("Local", selected is Environment.Local) {
                // Choosing Local sends whatever the field holds at that moment, which may be an
                // empty string.
                viewModel.dispatch(SessionAction.Select(Environment.Local(localUrl)))
            }
            OutlinedTextField(
                value = localUrl,
                onValueChange = { url ->
                    localUrl = url
                    if (selected is Environment.Local) viewModel.dispatch(SessionAction.Select(Environment.Local(url)))
                },
                label = { Text("Local URL") },
                modifier = Modifier.fillMaxWidth(),
            )
            // Save only dispatches; leaving the screen waits for the SaveComplete event handled
            // above.
            Button(onClick = { viewModel.dispatch(SessionAction.Save) }, modifier = Modifier.padding(vertical = 8.dp)) {
                Text("Save")
            }
            Text("Feature flags")
            state?.featureFlags?.forEach { flag -> Text("${flag.label}: ${if (flag.active) "on" else "off"}") }
            state?.deviceInfo?.let { device ->
                Text("Device ID: ${device.deviceId}")
                // A missing push token is shown as "none".
                Text("Push token: ${device.gcmToken ?: "none"}")
            }
        }
    }
}

/**
 * The whole row is the click target through selectable; the RadioButton gets a null onClick, so it
 * only shows the state and does not take taps of its own.
 */
@Composable
private fun EnvironmentRow(name: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(name)
    }
}
