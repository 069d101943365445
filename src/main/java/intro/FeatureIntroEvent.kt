package intro

sealed class FeatureIntroEvent {
    data class Request(val feature: IntroFeature) : FeatureIntroEvent()
}
