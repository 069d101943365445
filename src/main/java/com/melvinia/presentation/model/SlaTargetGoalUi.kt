/*
 * Holds one SLA goal's breach deadline and optional completion time, and derives its display state
 * from them and a caller-supplied now. A met goal's state ignores now, while an open goal's state
 * is recomputed on every call.
 */
package com.melvinia.presentation.model

import a8.SlaGoalType
import a8.SlaThresholds
import android.os.Parcelable
import com.melvinia.presentation.hsds.extensions.InstantParcels
import com.melvinia.presentation.hsds.extensions.NullableInstantParcels
import java.time.Instant
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
data class SlaTargetGoalUi(
    val type: SlaGoalType,
    @TypeParceler<Instant, InstantParcels> val timeOfNextBreach: Instant,
    @TypeParceler<Instant?, NullableInstantParcels> val goalMetAt: Instant?,
) : Parcelable {
    fun computeState(now: Instant): SlaTargetGoalStateUi {
        return when {
            goalMetAt != null -> {
                // A goal met exactly at the breach instant is not after it, so it counts as
                // MetOnTime; a goal met at 10:05 against a 10:00 breach gives MetMissed.
                if (goalMetAt.isAfter(timeOfNextBreach)) {
                    SlaTargetGoalStateUi.MetMissed
                } else {
                    SlaTargetGoalStateUi.MetOnTime
                }
            }
            else -> {
                val timeUntilBreach = (timeOfNextBreach.toEpochMilli() - now.toEpochMilli()).milliseconds
                when {
                    // Zero remaining time is not negative, so a goal at its exact deadline is
                    // checked against the at-risk window rather than marked Breached.
                    timeUntilBreach.isNegative() -> SlaTargetGoalStateUi.Breached
                    timeUntilBreach <= SlaThresholds.atRiskWindow -> {
                        SlaTargetGoalStateUi.AtRisk(
                            progress = timeUntilBreach.toDouble(DurationUnit.MILLISECONDS).toFloat() /
                                SlaThresholds.atRiskScale,
                        )
                    }
                    else -> SlaTargetGoalStateUi.OnTrack
                }
            }
        }
    }
}
