package intro

import androidx.annotation.StringRes
import net.melvinia.android.R

/**
 * Features that get an introduction the first time the conversation list shows them.
 */
enum class IntroFeature(@StringRes val text: Int) {
    MANUAL_WORKFLOWS(R.string.intro_manual_workflows),
    NOTIFICATION_CENTER(R.string.intro_notification_center)
}
