package app.mailbox

/**
 * Whether running a manual workflow on the selected conversations went through.
 */
sealed class RunWorkflowResult {
    data object RunWorkflowSuccess : RunWorkflowResult()

    data object RunWorkflowFailure : RunWorkflowResult()
}
