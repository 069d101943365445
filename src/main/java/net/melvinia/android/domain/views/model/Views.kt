/*
 * Holds a folder list together with a conversations-limit flag.
 */
package net.melvinia.android.domain.views.model

import net.melvinia.android.data.Folder

data class Views(
    val folders: List<Folder>,
    val reachedConversationsLimit: Boolean
)
