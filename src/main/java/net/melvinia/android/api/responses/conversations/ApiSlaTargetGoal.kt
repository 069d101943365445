package net.melvinia.android.api.responses.conversations

import com.melvinia.api.model.response.conversation.SlaGoalTypeApi
import com.google.gson.annotations.SerializedName
import app.logging.GlobalLogger

/**
 * Not to be confused with [ApiSlaTarget], which is the wrapper object to collect goals (Could be multiple).
 *
 * @param typeValue The raw goal type, mapped to [type].
 * @param timeOfNextBreach Target time across all active goals that will breach next.
 * @param goalMetAt Timestamp of when all goals were met, or null.
 */
data class ApiSlaTargetGoal(
    @SerializedName("type") val typeValue: String,
    @SerializedName("timeOfNextBreach") val timeOfNextBreach: String,
    @SerializedName("goalMetAt") val goalMetAt: String?,
) {

    // Case-insensitive lookup; unknown values fall back to UNKNOWN and are logged
    val type: SlaGoalTypeApi
        get() {
            // This getter runs on every access, so an unknown value is logged each time.
            val fallback = SlaGoalTypeApi.UNKNOWN
            // Compares against the constant's value when set, else its name; the first match wins.
            SlaGoalTypeApi.values()
                .firstOrNull { (it.value ?: it.name).toString().equals(typeValue, ignoreCase = true) }
                ?.let { return it }
            // UNKNOWN is one shared constant, so originalValue keeps whichever unknown string was
            // read last.
            fallback.originalValue = typeValue
            GlobalLogger.debug(
                "Unknown enum with value \"" + typeValue + "\" explicitly mapped to fallback value (" + fallback +
                    ") for class " + SlaGoalTypeApi::class.java.simpleName,
            )
            return fallback
        }
}
