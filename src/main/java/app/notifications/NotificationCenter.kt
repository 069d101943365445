/*
 * Holds the default swipe-action colors for the notification center. The data classes nest, and
 * each one's default builds the next, so a bare NotificationCenterColors() fills the whole tree.
 */
package app.notifications

import colors.DesignTokens
import com.melvinia.mobile.lib.app.hsds.color.ColorPalette
import com.melvinia.mobile.lib.app.hsds.color.HsDsColorScheme

data object HsDsNotificationCenter {

    /**
     * The colors are built once, when the object is initialized, so later changes to
     * DesignTokens.current do not reach them.
     */
    val defaultColors = NotificationCenterColors()

    data class NotificationCenterColors(
        val swipe: HsDsNotificationCenterSwipe = HsDsNotificationCenterSwipe()
    )

    data class HsDsNotificationCenterSwipe(
        val action: HsDsNotificationCenterSwipeAction = HsDsNotificationCenterSwipeAction()
    )

    data class HsDsNotificationCenterSwipeAction(
        val primary: HsDsColorScheme = DesignTokens.current.schemes.lightScheme,
        val accent: HsDsColorScheme = HsDsColorScheme(ColorPalette.instance.Indigo600)
    )
}
