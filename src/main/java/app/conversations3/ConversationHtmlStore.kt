/*
 * Implements HtmlStorage with an Android Context and keeps its suffix, extension and directory
 * strings as private constants.
 */
package app.conversations3

import android.content.Context

class ConversationHtmlStore(
        private val context: Context
) : HtmlStorage {

	private val threadFileSuffix = "_threads"
	private val messageFileSuffix = "_msg"
	private val htmlExtension = ".html"
	private val htmlDirectory = "/convo_html"
}
