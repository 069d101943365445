package intro

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shows each feature's intro once on this device: requests wait in turn, one intro shows at a
 * time, and a dismissed one is remembered and not requested again.
 */
class FeatureIntros(context: Context) {
    private val seen = context.getSharedPreferences("feature_intros", Context.MODE_PRIVATE)
    private val waiting = ArrayDeque<IntroFeature>()
    private val current = MutableStateFlow<IntroFeature?>(null)

    /** The intro on screen, null when none. */
    val shown: StateFlow<IntroFeature?> = current

    @Synchronized
    fun onEvent(event: FeatureIntroEvent) {
        when (event) {
            is FeatureIntroEvent.Request -> {
                val feature = event.feature
                if (seen.getBoolean(feature.name, false) || feature == current.value || feature in waiting) return
                if (current.value == null) current.value = feature else waiting.addLast(feature)
            }

            is FeatureIntroEvent.Dismiss -> {
                current.value?.let { seen.edit().putBoolean(it.name, true).apply() }
                current.value = waiting.removeFirstOrNull()
            }
        }
    }
}
