/*
 * Holds the error screen's state and logic for a single, fixed logout reason. The initial state
 * picks theme colour attributes, onCreate fills in the texts and header image, and reduce maps
 * each button click to an effect. Only LightUser and UpgradeRequired are handled; any other reason
 * keeps the initial state and ignores clicks.
 */
package com.melvinia.presentation.common.error

import androidx.lifecycle.LifecycleOwner
import com.melvinia.common.extensions.ifNotNull
import com.melvinia.common.mvi.MviReducer
import com.melvinia.presentation.model.LogoutReasonUi
import mvi.viewmodel.CoroutineConfig
import net.melvinia.android.R
import app.strings.StringProvider

class ErrorScreenReducer(
    private val logoutReason: LogoutReasonUi,
    private val androidResources: StringProvider,
    override val reducerName: String,
    coroutineConfig: CoroutineConfig
) : MviReducer<ErrorScreenAction, ErrorScreenState, ErrorScreenEffect>(
    coroutineConfig
) {

    /**
     * Light users get their own title colour and primary button background, and every other reason
     * uses the defaults.
     */
    override val initialState = ErrorScreenState(
        titleTextColorAttrRes = if (logoutReason is LogoutReasonUi.LightUser)
            R.attr.errorScreenLightUserTextColor else R.attr.errorScreenDefaultTextColor,
        primaryButtonBackgroundAttrRes = if (logoutReason is LogoutReasonUi.LightUser)
            R.attr.errorScreenLightUserPrimaryButtonBackground else R.attr.errorScreenDefaultPrimaryButtonBackground

    )

    override fun reduce(action: ErrorScreenAction, previousState: ErrorScreenState) {

        when (action) {
            // For UpgradeRequired the effect is ShowUnknownError, which the fragment handles by
            // opening the store listing.
            ErrorScreenAction.PrimaryButtonClick -> when (logoutReason) {
                is LogoutReasonUi.LightUser -> sendEvent(ErrorScreenEffect.DismissScreen)
                is LogoutReasonUi.UpgradeRequired -> sendEvent(ErrorScreenEffect.ShowUnknownError)
                else -> Unit
            }
            ErrorScreenAction.SecondaryButtonClick -> when (logoutReason) {
                is LogoutReasonUi.LightUser -> logoutReason.accountOwnerEmail?.let { email ->
                    sendEvent(
                        ErrorScreenEffect.ComposeEmail(email)
                    )
                }
                is LogoutReasonUi.UpgradeRequired -> Unit
                else -> Unit
            }
        }
    }

    /**
     * Copies currentState, so the colour attributes chosen in initialState carry over into the
     * filled-in state.
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (logoutReason) {
            is LogoutReasonUi.LightUser -> updateState(
                currentState.copy(
                    primaryButtonText = androidResources.getString(R.string.got_it),
                    secondaryButtonText = logoutReason.accountOwnerEmail.ifNotNull {
                        androidResources.getString(R.string.email_account_owner)
                    }
                        .orEmpty(),
                    backgroundImage = R.drawable.bg_error_screen_firefly_image,
                    title = logoutReason.title,
                    message = logoutReason.message
                )
            )
            is LogoutReasonUi.UpgradeRequired -> updateState(
                currentState.copy(
                    primaryButtonText = androidResources.getString(R.string.update_app),
                    backgroundImage = R.drawable.bg_error_screen_upgrade_required,
                    title = logoutReason.title,
                    message = logoutReason.message
                )
            )
            else -> Unit
        }
    }
}
