/*
 * Parcelable snapshot of the chat header, so it survives recreation; only stage is required, the
 * texts and agents start null.
 */
package chat.header

import android.os.Parcelable
import chat.AuthorUi
import chat.agents.AgentList
import chat.state.ChatHeaderStage
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatHeaderState(
    val stage: ChatHeaderStage,
    val title: String? = null,
    val subtitle: String? = null,
    val agents: AgentList? = null,
    val assignedAgent: AuthorUi? = null
) : Parcelable
