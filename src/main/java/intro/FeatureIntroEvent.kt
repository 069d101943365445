package intro

sealed class FeatureIntroEvent {
    data class Request(val feature: IntroFeature) : FeatureIntroEvent()

    /** The user closed the intro on screen. */
    data object Dismiss : FeatureIntroEvent()
}
