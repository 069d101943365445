/*
 * Groups an SLA policy's goals and picks the one to show first, first by state priority from
 * computeState and then by the earliest breach time. Top-level helpers render a goal's countdown
 * text and choose an on-track format, and companion builders make sample targets relative to the
 * current time.
 */
package com.melvinia.presentation.model

import a8.SlaGoalType
import a9.c_2
import a9.d_2
import android.os.Parcelable
import java.time.Instant
import kotlinx.datetime.b_2
import kotlinx.parcelize.Parcelize

/**
 * mostUrgentGoal returns null when goals is empty, and every state it compares is computed against
 * the same now.
 */
@Parcelize
data class SlaTargetUi(
    val policyId: Long,
    val policyName: String,
    val goals: List<SlaTargetGoalUi>,
) : Parcelable {
    /**
     * The goal with the most urgent state (breached > at risk > on track > met) and soonest breach time.
     */
    fun mostUrgentGoal(now: Instant): SlaTargetGoalUi? = goals.minWithOrNull<SlaTargetGoalUi>(
        compareBy<SlaTargetGoalUi> { it.computeState(now).priority }
            .thenBy { it.timeOfNextBreach },
    )

    companion object {
        // This is initialized once with the companion, so its deadlines are fixed at that point
        // and only get closer to breach. The 15-minute NEXT_RESPONSE_TIME goal always has the
        // least time left, so mostUrgentGoal picks it.
        val Stub: SlaTargetUi = SlaTargetUi(
            policyId = 0,
            policyName = "Standard SLA",
            goals = listOf(
                SlaTargetGoalUi(
                    type = SlaGoalType.FIRST_RESPONSE_TIME,
                    timeOfNextBreach = Instant.now().plusSeconds(30 * 60),
                    goalMetAt = null,
                ),
                SlaTargetGoalUi(
                    type = SlaGoalType.NEXT_RESPONSE_TIME,
                    timeOfNextBreach = Instant.now().plusSeconds(15 * 60),
                    goalMetAt = null,
                ),
                SlaTargetGoalUi(
                    type = SlaGoalType.TIME_TO_RESOLUTION,
                    timeOfNextBreach = Instant.now().plusSeconds(60 * 60),
                    goalMetAt = null,
                ),
            ),
        )

        // A negative secondsUntilBreach puts the deadline in the past, so the single goal computes
        // as Breached.
        internal fun previewSlaTarget(secondsUntilBreach: Long): SlaTargetUi = SlaTargetUi(
            policyId = 0,
            policyName = "Standard SLA",
            goals = listOf(
                SlaTargetGoalUi(
                    type = SlaGoalType.FIRST_RESPONSE_TIME,
                    timeOfNextBreach = Instant.now().plusSeconds(secondsUntilBreach),
                    goalMetAt = null,
                ),
            ),
        )
    }
}

fun SlaTargetGoalUi.formattedCountdown(
    now: Instant,
    format: c_2,
    formatter: d_2,
    onTimeString: String,
    missedString: String,
): String {
    // Only the two met states get fixed text; Breached, AtRisk and OnTrack all go to formatter.
    return when (computeState(now)) {
        is SlaTargetGoalStateUi.MetOnTime -> onTimeString
        is SlaTargetGoalStateUi.MetMissed -> missedString
        else -> {
            formatter.a(
                b_2.b(timeOfNextBreach),
                b_2.b(now),
                format,
            )
        }
    }
}

fun c_2.resolve(
    onTrackFormat: c_2?,
    state: SlaTargetGoalStateUi,
): c_2 = when (state) {
    is SlaTargetGoalStateUi.OnTrack -> {
        // Only OnTrack may swap formats; a null onTrackFormat keeps the receiver.
        onTrackFormat ?: this
    }

    else -> this
}
