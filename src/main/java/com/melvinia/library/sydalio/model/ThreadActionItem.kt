/*
 * Describes an action on a thread as a nullable type string and nullable text.
 */
package com.melvinia.library.sydalio.model

data class ThreadActionItem(val type: String?, val text: String?) {
  companion object {
    /**
     * Placeholder whose fields are private sentinel strings rather than null.
     */
    val EMPTY_THREAD_ACTION = ThreadActionItem(type = EMPTY_TYPE, text = EMPTY_TEXT)
    const val MERGED = "merged"
    const val WORKFLOW_AUTOMATIC = "automatic-workflow"
    const val WORKFLOW_MANUAL = "manual-workflow"

    private const val EMPTY_TEXT = "no-text"
    private const val EMPTY_TYPE = "no-action"
  }
}
