/*
 * A button that opens the debug configuration screen and tells it which debug screen it was
 * launched from. It starts hidden and does nothing on tap until setDebugConfigParent installs a
 * throttled click handler bound to the given screen.
 */
package com.melvinia.presentation.features.debug.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.presentation.features.debug.DebugConfigActivity
import app.debug.DebugActivity.DebugScreen

class DebugButton(
    context: Context,
    attrs: AttributeSet
) : AppCompatButton(context, attrs) {

    init {
        visibility = View.GONE
    }

    fun setDebugConfigParent(debugConfigParent: DebugScreen) {
        setThrottledClickListener {
            openDebugConfig(debugConfigParent)
        }
    }

    private fun openDebugConfig(debugConfigParent: DebugScreen) {
        // The screen is matched by enum name, so each DebugScreen value needs a ParentScreen
        // counterpart with the same name.
        val intent = DebugConfigActivity.createIntent(context, DebugConfigActivity.ParentScreen.valueOf(debugConfigParent.name))

        context.startActivity(intent)
    }
}
