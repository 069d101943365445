/*
 * CustomFieldsActivity shows the custom fields of one conversation in a list, lets the user edit
 * them, and saves them through the injected ConversationFieldsPresenter. The presenter reports
 * back through the ConversationFieldsView methods. The mailbox and conversation ids arrive as
 * extras set by createIntent and are read lazily. On resume, an empty adapter is filled from
 * fields restored in onCreate, or by asking the presenter to load them. Edits reported through
 * markUpdated set a dirty flag. The save menu item sends the adapter's fields only when that flag
 * is set, and a completed save returns RESULT_OK and finishes.
 */
package net.melvinia.android.domain.conversations.fields.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.melvinia.common.extensions.finishAndAnimateOut
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.mailbox.Mailbox
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.MelviNiaApplication
import net.melvinia.android.common.extensions.snack
import net.melvinia.android.databinding.ActivityCustomFieldsBinding
import net.melvinia.android.di.component.FieldsComponent
import net.melvinia.android.di.module.CustomFieldsModule
import net.melvinia.android.domain.conversations.customfields.ConversationFieldsPresenter
import net.melvinia.android.domain.conversations.customfields.ConversationFieldsView

class CustomFieldsActivity : AppCompatActivity(), ConversationFieldsView, CustomFieldsAdapter.AdapterListener {

    private lateinit var binding: ActivityCustomFieldsBinding
    @Inject
    lateinit var presenter: ConversationFieldsPresenter

    /**
     * Created in onCreate by setupAdapter. Its fields list is the one the user edits and the one
     * that gets saved.
     */
    private var adapter: CustomFieldsAdapter? = null

    /**
     * Set only from savedInstanceState in onCreate, and read by restoreOrLoadFields.
     */
    private var fields: List<CustomFieldUi>? = null
    /**
     * Set by markUpdated and cleared in onSaveComplete. It is kept across recreation through the
     * instance-state bundle.
     */
    private var fieldsUpdated: Boolean = false

    /**
     * On first read, throws IllegalArgumentException if the extra is missing or is not an IdLong.
     * It is first read when fields are requested.
     */
    private val mailboxId: IdLong<Mailbox> by lazy {
        val extra = intent?.extras?.let { extras ->
            requireNotNull(extras.get(EXTRA_CUSTOM_FIELDS_MAILBOX_ID) as? IdLong<Mailbox>) {
                "Required Bundle extra with key: \"$EXTRA_CUSTOM_FIELDS_MAILBOX_ID\" is null!"
            }
        }
        // Without an intent or extras the failure carries no custom message
        requireNotNull(extra) {}
    }

    private val conversationId: IdLong<Conversation> by lazy {
        val extra = intent?.extras?.let { extras ->
            requireNotNull(extras.get(EXTRA_CUSTOM_FIELDS_CONVERSATION_ID) as? IdLong<Conversation>) {
                "Required Bundle extra with key: \"$EXTRA_CUSTOM_FIELDS_CONVERSATION_ID\" is null!"
            }
        }
        // Without an intent or extras the failure carries no custom message
        requireNotNull(extra) {}
    }

    /**
     * Builds a FieldsComponent on top of the application's component, with a CustomFieldsModule
     * for this activity, and injects presenter.
     */
    private fun injectDependencies() =
        FieldsComponent.builder()
            .appComponent(MelviNiaApplication[this].appComponent)
            .customFieldsModule(CustomFieldsModule(this))
            .build()
            .inject(this)

    private fun requestFields() = presenter.loadFields(mailboxId, conversationId)

    /**
     * Restored fields are shown without a network request. Without restored state, the fields are
     * requested. Called on resume only while the adapter shows no fields.
     */
    private fun restoreOrLoadFields() {
        fields?.let { showFields(it) } ?: requestFields()
    }

    private fun saveFields() {
        val fieldsToUpdate = adapter?.fields

        // With no adapter, nothing happens. Saving without edits only shows a snackbar and leaves
        // the screen open.
        fieldsToUpdate?.let {
            if (fieldsUpdated) {
                presenter.saveValues(conversationId, fieldsToUpdate)
            } else {
                showMessage(getString(R.string.custom_fields_nothing_to_save))
            }
        }
    }

    private fun setupAdapter() {
        adapter = CustomFieldsAdapter(this)
        binding.customFieldsRecycler.adapter = adapter
    }

    override fun showFields(fields: List<CustomFieldUi>) {
        // If the adapter does not exist yet, the list is dropped.
        adapter?.fields = fields
    }

    override fun onSaveComplete() {
        // Clears the dirty flag and hands RESULT_OK to the caller before closing.
        fieldsUpdated = false
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showMessage(message: String) {
        binding.root.snack(message)
    }

    override fun showLoader() {
        binding.loaderView.show()
    }

    override fun hideLoader() {
        binding.loaderView.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so presenter is set for anything that runs during
        // it.
        injectDependencies()
        super.onCreate(savedInstanceState)

        binding = ActivityCustomFieldsBinding.inflate(layoutInflater).also {
            setContentView(it.root)

            setSupportActionBar(it.toolbar)
            it.toolbar.setNavigationOnClickListener { finishAndAnimateOut(this) }
        }

        setupAdapter()
        // Restored values are only stored here; they are shown in onResume, and only if the
        // adapter is still empty. For example, after rotation with two edited fields and the flag
        // true, onResume shows those two without a reload, and a later save sends them.
        savedInstanceState?.run {
            fields = get(EXTRA_CUSTOM_FIELDS_VALUES) as? List<CustomFieldUi>
            // A missing flag counts as no edits.
            fieldsUpdated = get(EXTRA_CUSTOM_FIELDS_VALUES_UPDATED) as? Boolean ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_custom_fields, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.activity_custom_fields_save -> {
                saveFields()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    override fun onResume() {
        super.onResume()
        // A non-empty adapter is left alone, so coming back from the background keeps the user's
        // edits. Loading happens only while no fields are shown.
        if (adapter?.fields.isNullOrEmpty()) restoreOrLoadFields()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putParcelableArrayList needs an ArrayList, so the adapter list is copied into one. An
        // adapter without fields saves no list, so the fields are loaded again after recreation.
        val fieldsToSave = adapter?.fields?.takeIf { it.isNotEmpty() }?.let { ArrayList<CustomFieldUi>(it) }
        fieldsToSave?.let { outState.putParcelableArrayList(EXTRA_CUSTOM_FIELDS_VALUES, it) }
        // The flag is saved even when no list is, so edits can still count as pending after
        // recreation.
        outState.putBoolean(EXTRA_CUSTOM_FIELDS_VALUES_UPDATED, fieldsUpdated)
        super.onSaveInstanceState(outState)
    }

    override fun markUpdated() {
        fieldsUpdated = true
    }

    companion object {
        private const val EXTRA_CUSTOM_FIELDS_MAILBOX_ID = "CUSTOM_FIELDS_MAILBOX_ID"
        private const val EXTRA_CUSTOM_FIELDS_CONVERSATION_ID = "CUSTOM_FIELDS_CONVERSATION_ID"
        private const val EXTRA_CUSTOM_FIELDS_VALUES = "CUSTOM_FIELDS_VALUES"
        private const val EXTRA_CUSTOM_FIELDS_VALUES_UPDATED = "CUSTOM_FIELDS_VALUES_UPDATED"

        /**
         * Both ids go in as extras under the keys the lazy properties read.
         */
        fun createIntent(
            activity: Activity,
            mailboxId: IdLong<Mailbox>,
            conversationId: IdLong<Conversation>
        ) = Intent(activity, CustomFieldsActivity::class.java).apply {
            putExtra(EXTRA_CUSTOM_FIELDS_MAILBOX_ID, mailboxId)
            putExtra(EXTRA_CUSTOM_FIELDS_CONVERSATION_ID, conversationId)
        }
    }
}
