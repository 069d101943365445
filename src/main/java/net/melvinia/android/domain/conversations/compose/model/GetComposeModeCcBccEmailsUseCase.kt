/*
 * Chooses the Cc and Bcc lists for a compose screen by mode: drafts reuse the thread's lists,
 * forwards start empty except for auto-Bcc, and other modes take the conversation's lists plus
 * auto-Bcc.
 */
package net.melvinia.android.domain.conversations.compose.model

class GetComposeModeCcBccEmailsUseCase(
    private val composeMode: ComposeMode,
    private val ccEmails: CarbonCopyConversationEmails,
    private val bccEmails: CarbonCopyConversationEmails,
    private val autoBcc: AutoBcc,
    private val aliases: List<String>,
) {

    operator fun invoke(): CcBccEmails =
        when {
            // Draft is tested before forward, so a mode reporting both takes the draft path.
            composeMode.isDraft() -> draftCcBcc()
            composeMode.isForward() -> forwardCcBcc()
            else -> notDraftCcBcc()
        }

    private fun notDraftCcBcc(): CcBccEmails {
        val ccEmails = ccEmails.conversationEmails()

        val bccEmails = bccEmails.conversationEmails()
        val bccEmailsWithAutoBcc = addAutoBcc(bccEmails, autoBcc)

        return CcBccEmails(
            ccEmails.removeAliases(aliases),
            bccEmailsWithAutoBcc.removeAliases(aliases),
        )
    }

    /**
     * Aliases are not removed here, so an auto-Bcc address equal to an alias is kept.
     */
    private fun forwardCcBcc() =
        CcBccEmails(
            emptyList(),
            addAutoBcc(emptyList(), autoBcc),
        )

    private fun draftCcBcc(): CcBccEmails {
        val conversationCcEmails = ccEmails.conversationThreadEmails()
        val conversationBccEmails = bccEmails.conversationThreadEmails()
        return CcBccEmails(
            conversationCcEmails.removeAliases(aliases),
            conversationBccEmails.removeAliases(aliases),
        )
    }
}
