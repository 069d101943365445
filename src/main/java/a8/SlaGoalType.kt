package a8

/**
 * The kind of goal an SLA policy sets on a conversation (the app's side of SlaGoalTypeApi).
 */
enum class SlaGoalType {
    FIRST_RESPONSE_TIME,
    NEXT_RESPONSE_TIME,
    TIME_TO_RESOLUTION,
}
