/*
 * Look of one swipe action: title string resource id, icon, idle and activated container colors,
 * and content color.
 */
package app.calvalio.list

import com.melvinia.mobile.lib.app.hsds.color.HsDsColor
import icons.IconName

data class SwipeableActionState(
    val title: Int,
    val icon: IconName,
    val containerColor: HsDsColor,
    val activatedContainerColor: HsDsColor,
    val contentColor: HsDsColor
)
