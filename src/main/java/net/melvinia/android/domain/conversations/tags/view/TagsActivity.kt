/*
 * A screen for tagging the conversations whose ids arrive as an intent extra. onCreate injects the
 * presenter, restores saved state, and then either asks the presenter to load tags or shows the
 * restored list. The presenter replies through the TagsView callbacks; showTags fills the list
 * adapter and builds the token input. Token events from the input select or deselect tags in
 * tagsAdapter. The save menu item sends the input's objects to the presenter together with the
 * ids.
 */
package net.melvinia.android.domain.conversations.tags.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.melvinia.common.extensions.finishScreen
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.util.session.SessionActivity
import com.tokenautocomplete.TokenCompleteTextView
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_tags.*
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.show
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.common.ui.DividerDecoration
import net.melvinia.android.di.component.TagsComponent
import net.melvinia.android.di.module.TagsModule
import net.melvinia.android.domain.conversations.tagging.TagsPresenter
import net.melvinia.android.domain.conversations.tagging.TagsView
import net.melvinia.android.domain.conversations.tags.model.TagUi

class TagsActivity : SessionActivity(),
                     TagsView,
                     TagsAdapter.Listener {
    @Inject lateinit var presenter: TagsPresenter

    private lateinit var tagDropDownAdapter: TagDropDownAdapter
    private lateinit var tagsAdapter: TagsAdapter
    /**
     * StateSaver restores this list in onCreate and writes it in onSaveInstanceState. It is
     * refreshed from the adapter only at save time, so during use it can lag behind tagsAdapter.
     */
    @State var tags = ArrayList<TagUi>()

    /**
     * A missing extra, or one of another type, yields an empty list rather than null. This is the
     * case when createIntent was given null ids.
     */
    private val conversationIds: java.util.ArrayList<IdLong<Conversation>> by lazy {
        intent?.extras?.get(EXTRA_CONVERSATION_IDS) as? java.util.ArrayList<IdLong<Conversation>>
        ?: java.util.ArrayList<IdLong<Conversation>>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so that presenter is set before the later steps of onCreate call
        // it.
        injectDependencies()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tags)

        // This must come before the check at 99, which reads the restored tags.
        StateSaver.restoreInstanceState(this, savedInstanceState)
        setupToolbar()
        // The recycler must be set up before showTags runs, because showTags writes to the
        // lateinit tagsAdapter.
        setupTagsRecycler()

        // An empty list, whether fresh or saved empty, triggers a reload from the presenter. A
        // non-empty restored list is shown without reloading.
        when {
            tags.isEmpty() -> presenter.loadTags(conversationIds)
            else           -> showTags(tags)
        }
    }

    private fun injectDependencies() {
        TagsComponent.builder()
            .appComponent(MelviNiaApplication.get(this).appComponent())
            .tagsModule(TagsModule(this))
            .build()
            .inject(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_tag, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.tag_save) {
            // The saved tags come from the input's current objects, not from the recycler's list.
            presenter.saveTags(tagInput.objects, conversationIds)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setupTagsRecycler() {
        tagsAdapter = TagsAdapter(this)

        with(tagsRecycler) {
            layoutManager = LinearLayoutManager(context)
            adapter = tagsAdapter
            addItemDecoration(DividerDecoration(context))
        }
    }

    private fun setupTagInput(tags: List<TagUi>) {
        tagDropDownAdapter = createDropDownAdapter(tags)

        with(tagInput) {
            setAdapter(tagDropDownAdapter)
            setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Delete)
            w(false)
            // Suggestions appear after one typed character.
            setThreshold(1)
            // Only tags marked isSelected are passed on to the input.
            addSelectedTokens(tags)
            setHint(R.string.tag_activity_input_hint)
        }

        tagInput.setTokenListener(object : TokenCompleteTextView.TokenListener<TagUi> {
            override fun a(token: TagUi) {
                // Text matching no unselected tag arrives as EMPTY; swap it for a new tag
                if (token == TagUi.EMPTY) {
                    // The name comes from tagDropDownAdapter.currentText, since the token here is
                    // the shared EMPTY value.
                    val newTag = TagUi.create(tagDropDownAdapter.currentText)
                    tagInput.P(token)
                    tagInput.v(newTag)
                    // Adding the tag to tagsAdapter puts it into the list that is copied into
                    // saved state.
                    tagsAdapter.addTag(newTag)
                }
                else {
                    tagsAdapter.selectTag(token)
                }
            }

            // A token arriving here is deselected in tagsAdapter; b leaves its token unused.
            override fun c(token: TagUi) {
                tagsAdapter.deselectTag(token)
            }

            override fun b(token: TagUi) {}
        })
    }

    private fun createDropDownAdapter(tags: List<TagUi>): TagDropDownAdapter {
        // toMutableList copies the list, so the drop-down adapter does not hold the list given to
        // tagsAdapter.
        return TagDropDownAdapter.create(this, tags.toMutableList())
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener { finishScreen() }
    }

    override fun showTags(tags: List<TagUi>) {
        loaderView.hideLoader()
        tagsAdapter.tags = tags
        messageView.hideMessage()
        tagsPageContainer.show()

        // Every showTags call builds a new drop-down adapter and replaces the token listener.
        setupTagInput(tags)
    }

    override fun closeScreen() {
        loaderView.hideLoader()
        finishScreen()
    }

    override fun showError(message: String) {
        loaderView.hideLoader()
        loaderView.snack(message)
    }

    override fun removeTag(tag: TagUi) {
        tagInput.P(tag)
    }

    override fun showLoading() {
        loaderView.showLoader()
    }

    override fun showEmptyState() {
        loaderView.hideLoader()
        messageView.showEmptyMessage()
    }

    override fun addTag(tag: TagUi) {
        tagInput.v(tag)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The adapter's tags must be copied into the @State field before saveInstanceState writes
        // it. Otherwise the stale list restored at creation would be saved.
        super.onSaveInstanceState(outState)
        tags.clear()
        tags.addAll(tagsAdapter.tags)
        StateSaver.saveInstanceState(this, outState)
    }

    companion object {
        private const val EXTRA_CONVERSATION_IDS = "EXTRA_CONVERSATION_IDS"

        fun createIntent(activity: Activity, conversationIds: java.util.ArrayList<IdLong<Conversation>>?): Intent {
            return Intent(activity, TagsActivity::class.java).apply {
                // With null ids no extra is put, and the activity then falls back to an empty id
                // list.
                if (conversationIds != null) {
                    putExtra(EXTRA_CONVERSATION_IDS, conversationIds)
                }
            }
        }
    }
}
