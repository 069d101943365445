package com.melvinia.presentation.model

import a9.c_2
import a9.d_2
import java.time.Instant
import kotlinx.datetime.b_2

fun SlaTargetGoalUi.formattedCountdown(
    now: Instant,
    format: c_2,
    formatter: d_2,
    onTimeString: String,
    missedString: String,
): String {
    // Met states show fixed strings; any other state formats timeOfNextBreach against now.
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
        // The override format applies only to OnTrack and only when given; otherwise the receiver
        // is used.
        onTrackFormat ?: this
    }

    else -> this
}
