/*
 * Runs the debug configuration screen, mapping a chosen API environment to and from the app.http
 * environment types. When the lifecycle owner is created it reads the current environment, every
 * FeatureFlag's enabled state and the account's device id and GCM token, then writes them in one
 * state update. Select only records the choice in state; a later Save maps it to an
 * ApiEnvironment, broadcasts it and emits SaveComplete.
 */
package com.melvinia.presentation.features.debug

import app.debug.SessionAction
import androidx.lifecycle.LifecycleOwner
import app.broadcast.ConfigUpdateBroadcaster as ConfigBroadcaster
import app.clipboard.ClipboardHelper
import com.melvinia.common.mvi.MviReducer
import mvi.viewmodel.CoroutineConfig
import app.http.ApiEnvironment
import app.http.EnvironmentProvider
import app.http.BaseApiEnvironment.Local as LocalEnvironment
import app.http.BaseApiEnvironment.Mock as MockEnvironment
import app.http.BaseApiEnvironment.NonProd as NonProdEnvironment
import app.http.BaseApiEnvironment.Production as ProductionEnvironment
import com.melvinia.mobile.lib.app.domain.featureFlag.model.FeatureFlag
import app.keys.FeatureFlagsRepository
import app.strings.StringProvider
import app.session3.SessionStore

class DebugConfigReducer(
    private val androidResources: StringProvider,
    private val updateNotifier: ConfigBroadcaster,
    private val featureFlagsRepository: FeatureFlagsRepository,
    private val environmentProvider: EnvironmentProvider,
    private val sessionCache: SessionStore,
    private val clipboardHelper: ClipboardHelper,
    override val reducerName: String,
    coroutineConfig: CoroutineConfig
) : MviReducer<SessionAction, DebugConfigState, DebugConfigEffect>(coroutineConfig) {

    override val initialState: DebugConfigState = DebugConfigState()

    /**
     * Development becomes the mock environment and Local carries its URL override; a null
     * selection (nothing loaded or picked yet) does nothing, so there is no broadcast and no
     * SaveComplete.
     */
    private fun applyEnvironment(selectedEnvironment: DebugConfigState.Environment?) {
        selectedEnvironment?.let { env ->
            val environment = when (selectedEnvironment) {
                is DebugConfigState.Environment.Development -> MockEnvironment
                is DebugConfigState.Environment.Nonprod -> NonProdEnvironment
                is DebugConfigState.Environment.Production -> ProductionEnvironment
                is DebugConfigState.Environment.Local -> LocalEnvironment(env.getUrlOverrideOrEmpty())
            }
            saveEnvironment(environment)
        }
    }

    /**
     * Save reads the selection from the previous state, so only Selects already applied are saved.
     */
    override fun reduce(action: SessionAction, previousState: DebugConfigState) {
        when (action) {
            is SessionAction.Save -> applyEnvironment(previousState.selectedEnvironment)
            is SessionAction.Select -> updateState(previousState.copy(selectedEnvironment = action.environment))
        }
    }

    /**
     * Goes through runAsync because buildFeatureFlags suspends; all three loaded values land in a
     * single updateState call.
     */
    override fun onCreate(owner: LifecycleOwner) = runAsync {
        updateState(
            state.copy(
                selectedEnvironment = loadSelectedEnvironment(),
                featureFlags = buildFeatureFlags(),
                deviceInfo = buildDeviceInfo()
            )
        )
    }

    /**
     * Inverse of applyEnvironment: mock maps back to Development and a local environment keeps its
     * base URL; any other ApiEnvironment subtype throws inside the onCreate block.
     */
    private fun loadSelectedEnvironment(): DebugConfigState.Environment {
        return when (val environment = environmentProvider.get()) {
            is MockEnvironment -> DebugConfigState.Environment.Development
            is ProductionEnvironment -> DebugConfigState.Environment.Production
            is NonProdEnvironment -> DebugConfigState.Environment.Nonprod
            is LocalEnvironment -> DebugConfigState.Environment.Local(environment.localBaseUrl)
            else -> throw IllegalStateException("Environment has failed to load.")
        }
    }

    private fun buildDeviceInfo(): DebugConfigState.DeviceInfoUi {
        val account = sessionCache.getAccount()
        return DebugConfigState.DeviceInfoUi(
            account.deviceId,
            account.gcmToken
        )
    }

    /**
     * One row per FeatureFlag entry, in declaration order, with the repository queried for each
     * flag in turn.
     */
    private suspend fun buildFeatureFlags(): List<DebugConfigState.FeatureFlagUi> {
        return FeatureFlag.entries.map { featureFlag ->
            DebugConfigState.FeatureFlagUi(
                label = featureFlag.key,
                active = featureFlagsRepository.isEnabled(featureFlag)
            )
        }
    }

    /**
     * The broadcast happens before SaveComplete is sent, so the effect follows the hand-off of the
     * new environment.
     */
    private fun saveEnvironment(environment: ApiEnvironment) {
        updateNotifier.sendConfigUpdate(environment)
        sendEvent(DebugConfigEffect.SaveComplete)
    }
}
