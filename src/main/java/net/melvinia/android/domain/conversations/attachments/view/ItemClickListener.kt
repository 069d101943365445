/*
 * Forwards any click to onItemClicked, ignoring which view was clicked.
 */
package net.melvinia.android.domain.conversations.attachments.view

import android.view.View

class ItemClickListener(private val listener: AttachmentItemView.Listener) : View.OnClickListener {
  override fun onClick(view: View) {
    listener.onItemClicked()
  }
}
