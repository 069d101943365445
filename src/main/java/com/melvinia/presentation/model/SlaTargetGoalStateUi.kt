package com.melvinia.presentation.model

import androidx.annotation.StringRes
import com.melvinia.mobile.lib.app.hsds.color.HsdsColor
import m8.HsdsTheme
import net.melvinia.android.R
import p8.HsdsIcon

/**
 * A lower priority means more urgent when goals are compared: Breached 0, AtRisk 1, OnTrack 2,
 * MetMissed 3, MetOnTime 4. Changing these values reorders which goal is shown as most urgent.
 */
sealed class SlaTargetGoalStateUi(
    /**
     * Icon used to represent this state.
     */
    val icon: HsdsIcon,

    /**
     * Color used to fill the indicator of this state.
     */
    val fillColor: HsdsColor,

    /**
     * Priority of this state for comparisons.
     */
    val priority: Int,

    /**
     * Resource ID for accessibility content description text.
     */
    @StringRes val contentDescriptionRes: Int,

    /**
     * True when the goal state is closed. Any further state updates are not expected as breach state is finalized.
     */
    val isTerminal: Boolean,
) {
    data object MetMissed : SlaTargetGoalStateUi(
        icon = HsdsTheme.icons.metMissed,
        fillColor = HsdsTheme.colors.sla.indicator.fills.metMissed.color,
        priority = 3,
        contentDescriptionRes = R.string.cd_sla_met_missed,
        isTerminal = true,
    )

    data object MetOnTime : SlaTargetGoalStateUi(
        icon = HsdsTheme.icons.metOnTime,
        fillColor = HsdsTheme.colors.sla.indicator.fills.metOnTime.color,
        priority = 4,
        contentDescriptionRes = R.string.cd_sla_met_on_time,
        isTerminal = true,
    )

    /**
     * Breached is not terminal because the goal can still be met later. Once goalMetAt is set, it
     * becomes MetMissed.
     */
    data object Breached : SlaTargetGoalStateUi(
        icon = HsdsTheme.icons.breached,
        fillColor = HsdsTheme.colors.sla.indicator.fills.breached.color,
        priority = 0,
        contentDescriptionRes = R.string.cd_sla_breached,
        isTerminal = false,
    )

    /**
     * AtRisk is a data class because it carries progress. Two AtRisk states with different
     * progress are therefore not equal.
     */
    data class AtRisk(
        /**
         * Remaining time until breach, relative to the at-risk scale.
         */
        val progress: Float,
    ) : SlaTargetGoalStateUi(
            icon = HsdsTheme.icons.atRisk,
            fillColor = HsdsTheme.colors.sla.indicator.fills.atRisk.color,
            priority = 1,
            contentDescriptionRes = R.string.cd_sla_at_risk,
            isTerminal = false,
        )

    data object OnTrack : SlaTargetGoalStateUi(
        icon = HsdsTheme.icons.onTrack,
        fillColor = HsdsTheme.colors.sla.indicator.fills.onTrack.color,
        priority = 2,
        contentDescriptionRes = R.string.cd_sla_on_track,
        isTerminal = false,
    )
}
