/*
 * Overrides an activity's pending transition with a fixed pair of enter and exit animations. A
 * mirrored pair serves backward navigation.
 */
package app.beacon.ui2

import android.app.Activity

import com.melvinia.beacon.ui.R

object ActivityTransitions {
    fun animateForward(activity: Activity) {
        activity.overridePendingTransition(
            R.anim.hs_beacon_ask_from_right_in,
            R.anim.hs_beacon_ask_from_left_out
        )
    }

    fun animateBackward(activity: Activity) {
        activity.overridePendingTransition(
            R.anim.hs_beacon_ask_from_left_in,
            R.anim.hs_beacon_ask_from_right_out
        )
    }
}
