/*
 * Binds an unfurled link preview row. The title, description and root views are looked up by id
 * once, at construction. Each bind then sets the title and description text and passes
 * isMiddleMessage to setupViewDependingOnPreviousMessage for the row's layout.
 */
package app.chat.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melvinia.beacon.ui.R
import chat.SystemMessageEventUi

internal class UnfurledLinkHolder(view: View) : ContainerViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.chatItemUnfurledTitle)
    private val descriptionView: TextView = view.findViewById(R.id.chatItemUnfurledDescription)
    private val rootContainer: ViewGroup = view.findViewById(R.id.chatItemRootContainer)

    fun bind(event: SystemMessageEventUi) {
        titleView.text = event.getTitle()
        descriptionView.text = event.getDescription()
        rootContainer.setupViewDependingOnPreviousMessage(
            isMiddleMessage = event.isMiddleMessage
        )
    }

}
