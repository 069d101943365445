/*
 * A toolbar widget that also serves as a FolderView, showing any title handed to applyTitle as the
 * standard Toolbar title.
 */
package net.melvinia.android.domain.conversations.toolbar.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import folder.FolderView

class SessionToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr), FolderView {

    override fun applyTitle(title: String) {
        setTitle(title)
    }

}
