/*
 * Parcelable state for the debug configuration screen: the picked environment, per-flag rows and
 * device identifiers, which stay null or empty until the reducer's onCreate load fills them.
 */
package com.melvinia.presentation.features.debug

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DebugConfigState(
    val selectedEnvironment: Environment? = null,
    val featureFlags: List<FeatureFlagUi> = emptyList(),
    val deviceInfo: DeviceInfoUi? = null
) : Parcelable {

    /**
     * Excluded from the parcel, so it is rebuilt from the companion list whenever an instance is
     * created, including on restore.
     */
    @IgnoredOnParcel
    private val environmentNames: Array<CharSequence> = Environment.getEnvironmentNames()

    @Parcelize
    data class DeviceInfoUi(
        val deviceId: String,
        val gcmToken: String?
    ) : Parcelable

    sealed class Environment(private val name: String) : Parcelable {
        @Parcelize
        data object Development : Environment("Development")

        @Parcelize
        data object Production : Environment("Production")

        @Parcelize
        data object Nonprod : Environment("Non-prod")

        @Parcelize
        data class Local(val urlOverride: String) : Environment("Local")

        /**
         * Returns the override only for Local, and an empty string for every other environment.
         */
        fun getUrlOverrideOrEmpty(): String {
            return (this as? Local)?.urlOverride.orEmpty()
        }

        companion object {
            fun getEnvironmentNames(): Array<CharSequence> = arrayOf(
                "Development",
                "Production",
                "Non-prod"
            )
        }
    }

    @Parcelize
    data class FeatureFlagUi(
        val label: String,
        val active: Boolean
    ) : Parcelable
}
