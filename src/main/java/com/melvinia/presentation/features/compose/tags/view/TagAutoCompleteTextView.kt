/*
 * Edits a set of tags as tokens. Typed text is kept as a query and reported through
 * onQueryChanged, and non-blank text turns into a NewTagUi token. Clicking a token deletes it and
 * reports it through onTagRemoved. Both callbacks stay null until setListeners stores them.
 * setTags pushes a tag list in from outside with the text watcher and token listener detached, so
 * those changes are not echoed back as queries or removals.
 */
package com.melvinia.presentation.features.compose.tags.view

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.melvinia.presentation.features.tags.TagView
import com.melvinia.presentation.model.TagUi
import com.tokenautocomplete.TokenCompleteTextView

class TagAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TokenCompleteTextView<TagUi>(context, attrs, defStyle) {

    private var onTagRemoved: ((TagUi) -> Unit)? = null
    private var onQueryChanged: ((String) -> Unit)? = null
    /**
     * Holds the text not yet turned into a token. Only the text watcher and clearQuery change it,
     * so it is not updated while the watcher is detached.
     */
    var query: String = ""
        private set
    /**
     * This is read whenever a token view is inflated, so it must be set before tokens are added,
     * as setTags does.
     */
    private var readOnly = false

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            query = currentCompletionText()
            onQueryChanged?.invoke(query)
        }
    }

    private val tokenListener = object : TokenListener<TagUi> {
        override fun onTokenAdded(tag: TagUi) {
        }

        // With the Delete click style a click removes the token. Tokens dropped by setTags never
        // trigger onTagRemoved.
        override fun onTokenRemoved(tag: TagUi) {
            onTagRemoved?.invoke(tag)
        }

        override fun onTokenIgnored(tag: TagUi) {
        }
    }

    init {
        textWatcher.also { addTextChangedListener(it) }
        setTokenClickStyle(TokenClickStyle.Delete)
        // Suggestions are requested after one typed character.
        threshold = 1
    }

    override fun getFreezesText(): Boolean {
        return false
    }

    fun setTags(tags: List<TagUi>, query: String = "", readOnly: Boolean = false) {
        this.readOnly = readOnly

        runWithoutTokenListener {
            replaceTags(tags, query)
        }
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        runWithoutTokenListener {
            restoreStateSelectEnd(parcelable)
        }
    }

    fun clearQuery() {
        query = ""
        clearCompletionText()
    }

    /**
     * Blank or null text yields no token, while "kotlin" yields NewTagUi("kotlin").
     */
    override fun defaultObject(completionText: String?): TagUi? {
        return if (completionText.isNullOrBlank()) null
        else TagUi.NewTagUi(completionText)
    }

    /**
     * Token views are inflated into the parent, so the view must sit in a ViewGroup.
     */
    override fun getViewForObject(tag: TagUi): View {
        val parent = parent as ViewGroup
        return TagView.inflate(parent, readOnly)
            .apply { bind(tag) }
    }

    override fun tokenToString(tag: TagUi?): String = tag?.name ?: ""

    fun setListeners(
        onQueryChanged: (String) -> Unit,
        onTagRemoved: (TagUi) -> Unit
    ) {
        this.onQueryChanged = onQueryChanged
        this.onTagRemoved = onTagRemoved

        tokenListener.also { setTokenListener(it) }
        // The watcher is removed before it is added so it stays registered only once, since init
        // already added it.
        removeTextChangedListener(textWatcher)
        textWatcher.also { addTextChangedListener(it) }
    }

    // A tag that is already a token is ignored, so no tag is added twice.
    override fun shouldIgnoreToken(token: TagUi): Boolean {
        return token in objects
    }

    /**
     * Removals run before additions. With tokens [a, b] and list [b, c], a is removed, then b and
     * c are offered, and b is skipped by shouldIgnoreToken.
     */
    private fun replaceTags(list: List<TagUi>, query: String) {
        val tagsToRemove = objects
            .filter { it !in list }

        tagsToRemove.forEach { tag ->
            removeObjectSync(tag)
        }

        list.forEach { tag ->
            addObjectSync(tag)
        }

        // If the input was cleared, re-add the query string.
        if (currentCompletionText().isEmpty()) {
            append(query)
        }
    }

    private fun restoreStateSelectEnd(parcelable: Parcelable?) {
        super.onRestoreInstanceState(parcelable)
        // Make sure cursor is at the end after restore.
        setSelection(text.length)
    }

    private fun runWithoutTokenListener(updateWithoutListener: () -> Unit) {
        // The watcher and the token listener are both detached while the block runs and reattached
        // afterwards, so the block's changes reach neither onQueryChanged nor onTagRemoved.
        removeTextChangedListener(textWatcher)
        setTokenListener(null)
        updateWithoutListener()
        addTextChangedListener(textWatcher)
        setTokenListener(tokenListener)
    }
}
