package intro

/**
 * Features that get an introduction the first time the conversation list shows them.
 */
enum class IntroFeature {
    MANUAL_WORKFLOWS,
    NOTIFICATION_CENTER
}
