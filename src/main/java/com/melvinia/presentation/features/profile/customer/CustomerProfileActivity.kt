/*
 * Shows one customer's profile: a header with avatar, title and subtitle, above a list of emails,
 * phones, properties, conversations and errors. It is built as an MVI view: list clicks, buttons
 * and dialog choices become view actions dispatched to the presenter. The presenter answers
 * through render with whole states and through handleEvent with one-off actions such as snackbars,
 * navigation and dialogs. Fragments stacked on top hide the main content and supply the screen
 * title. An email picker dialog is wired back to the presenter each time it attaches.
 */
package com.melvinia.presentation.features.profile.customer

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.logging.PersonName
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.melvinia.common.extensions.addFragment
import com.melvinia.common.extensions.formatLocalizedString
import com.melvinia.common.extensions.localizedString
import com.melvinia.common.extensions.showDialogFragment
import com.melvinia.common.extensions.showSelectionDialog
import com.melvinia.common.extensions.setThrottledClickListener
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.common.AttachableFragments
import com.melvinia.presentation.common.LabelSource
import com.melvinia.presentation.features.compose.ComposeActivity
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.Dismiss
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.NavigateBack
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.OpenPhoneDialer
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.ShowAllConversations
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.ShowConversationPreview
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.ShowEmailAddedToClipboardMessage
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.ShowEmailSelector
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.ShowErrorMessage
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.ShowPropertyAddedToClipboardMessage
import com.melvinia.presentation.features.profile.customer.CustomerProfileAction.StartNewConversation
import com.melvinia.presentation.features.profile.customer.adapter.CustomerItemBinder
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileDividerDecoration
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListAdapter
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem
import com.melvinia.presentation.features.profile.customer.conversation.CustomerConversationListFragment
import com.melvinia.presentation.features.profile.customer.view.CustomerAddresseeDialogFragment
import com.melvinia.presentation.features.profile.customer.view.CustomerAddresseeViewModel
import com.melvinia.presentation.model.CustomerAddresseeUi
import com.melvinia.presentation.util.session.BaseSessionActivity
import app.ui.binding.CustomerProfileBinding
import mvi.viewmodel.MviView
import mvi.viewmodel.MviViewModel
import net.melvinia.android.R
import net.melvinia.android.domain.conversations.details.model.ConversationCarrouselMode
import net.melvinia.android.domain.conversations.details.view.ConversationDetailsActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class CustomerProfileActivity :
    BaseSessionActivity(),
    MviView<CustomerProfileState, CustomerProfileAction> {
    private val screenName: String = "customer_profile"

    override fun text(): String = screenName

    private var currentSnackbar: Snackbar? = null

    /**
     * Both ids come from the launching intent, so the activity must be started through
     * createIntent. A missing or wrongly typed extra throws here, when the presenter is first
     * resolved, rather than showing an empty profile.
     */
    override val presenter: MviViewModel by viewModel(
        qualifier = named("CustomerProfile"), parameters = {
            parametersOf(
                requireNotNull(intent?.let { requireNotNull(it.extras?.requireIdExtra(EXTRA_CUSTOMER_ID)) {} }) {},
                requireNotNull(intent?.let { requireNotNull(it.extras?.requireIdExtra(EXTRA_FROM_CONVERSATION_ID)) {} }) {},
            )
        }
    )

    /**
     * Unsynchronized lazy, so it must only be touched from the main thread; the first access in
     * onCreate inflates the layout.
     */
    private val binding: CustomerProfileBinding by lazy(LazyThreadSafetyMode.NONE) {
        CustomerProfileBinding.inflate(layoutInflater)
    }
    /**
     * Activity-scoped, so showEmailSelector and openAddresseeDialog see the same email items.
     */
    private val addresseeViewModel: CustomerAddresseeViewModel by viewModel()

    /**
     * Whenever the back stack changes, onFragmentAttached runs. Whenever a fragment tagged as the
     * email selector dialog attaches, its selection callback is connected again. This also covers
     * a dialog that comes back on its own after the activity is recreated.
     */
    private val attachableFragments =
        AttachableFragments(
            onBackStackChangeActions = ::onFragmentAttached,
            onAttachActions =
            mapOf(
                "CustomerEmailSelectorDialog" to {
                    openAddresseeDialog()
                },
            ),
        )

    private val listAdapter = CustomerProfileListAdapter(object : CustomerItemBinder {
        // Each list item type maps to one view action; section titles are ignored on purpose.
        // Items carry their own payload (email value, phone number, conversation id, label and
        // value), so the presenter does not have to look them up again.
        override fun onItemClick(item: Any) {
            when (item) {
                is CustomerProfileListItem.SectionTitleItem -> {
                }

                is CustomerProfileListItem.EmailItem -> {
                    presenter.dispatch(CustomerProfileViewAction.CopyEmail(item.addressee.email.value))
                }

                is CustomerProfileListItem.PhoneItem -> {
                    presenter.dispatch(CustomerProfileViewAction.DialPhone(item.phoneNumber))
                }

                is CustomerProfileListItem.AddContactInfoItem -> {
                    presenter.dispatch(CustomerProfileViewAction.InputChanged(item))
                }

                is CustomerProfileListItem.ConversationItem -> {
                    presenter.dispatch(CustomerProfileViewAction.OpenConversation(item.conversation.id))
                }

                is CustomerProfileListItem.PropertyItem -> {
                    presenter.dispatch(
                        CustomerProfileViewAction.CopyProperty(
                            item.label,
                            item.value
                        )
                    )
                }

                is CustomerProfileListItem.ExternalSectionItem<*> -> {
                    // Only one external section exists, so the when has a single branch; a new
                    // enum constant needs a branch here.
                    val section = item.type as CustomerProfileExternalSection
                    when (section) {
                        CustomerProfileExternalSection.SHOW_ALL_CONVERSATIONS -> {
                            presenter.dispatch(CustomerProfileViewAction.AllConversationsClicked)
                        }
                    }
                }

                is CustomerProfileListItem.ErrorItem<*> -> {
                    val error = item.type as CustomerProfileError
                    presenter.dispatch(CustomerProfileViewAction.ErrorOccurred(error))
                }
            }
        }

        // Only the add-contact-info row reports binding to the presenter, as a TextEdited action;
        // every other row type is ignored.
        override fun bind(listItem: Any) {
            when (listItem) {
                is CustomerProfileListItem.AddContactInfoItem -> {
                    presenter.dispatch(CustomerProfileViewAction.TextEdited(listItem))
                }

                else -> {}
            }
        }
    })

    private val profileContent: RecyclerView
        get() = binding.customerProfileContent

    /**
     * Fails with a message naming the key when the extra is absent or is not an IdLong, instead of
     * passing null to the presenter.
     */
    private fun Bundle.requireIdExtra(key: String): IdLong<*> =
        requireNotNull(get(key) as? IdLong<*>) { "Required Bundle extra with key: \"$key\" is null!" }

    /**
     * A null fragment means the back stack is empty. The title then falls back to whatever
     * setScreenTitle does with null, and the main content shows again. Any fragment on top hides
     * the main content, whether or not it is a LabelSource.
     */
    private fun onFragmentAttached(fragment: Fragment?) {
        setScreenTitle((fragment as? LabelSource)?.label())
        binding.mainContent.isVisible = fragment == null
    }

    /**
     * The chosen addressee goes straight back to the presenter as a compose request; the dialog
     * itself does not start the compose screen.
     */
    private fun openAddresseeDialog() {
        showSelectionDialog(
            addresseeViewModel.getEmailLiveData(),
        ) { selectedEmailModel: CustomerAddresseeUi ->
            presenter.dispatch(CustomerProfileViewAction.ComposeNewConversation(selectedEmailModel))
        }
    }

    private fun openPhoneDialer(event: OpenPhoneDialer) {
        // Catches any failure to start the dialer intent, for example when no dialer app is
        // installed, and shows a snackbar instead of crashing.
        try {
            startActivity(event.intent)
        } catch (exception: Exception) {
            showMessage(R.string.customer_profile_no_phone_dialer_application_found)
        }
    }

    /**
     * Adds the conversation list over the profile; onFragmentAttached then hides the main content
     * and takes the fragment's label as title.
     */
    private fun addConversationListFragment(event: ShowAllConversations) {
        addFragment(
            R.id.customer_profile_fragment_container,
            "CustomerConversationListFragment",
        ) {
            CustomerConversationListFragment.create(event.customer, event.excludeConversation)
        }
    }

    private fun showEmailSelector(event: ShowEmailSelector) {
        // Items are stored before the dialog is shown, so the selection dialog reads a filled
        // email list when it attaches.
        addresseeViewModel.setItems(event.emails)
        showDialogFragment(
            "CustomerEmailSelectorDialog",
        ) {
            CustomerAddresseeDialogFragment.create()
        }
    }

    private fun showPropertyMessage(event: ShowPropertyAddedToClipboardMessage) {
        showSnackbar(formatLocalizedString(event.stringRes, event.propertyName))
    }

    private fun openNewConversation(event: StartNewConversation) {
        startActivity(ComposeActivity.createIntent(this, event.composeMode))
    }

    private fun setupViews() {
        (profileContent).apply {
            // The divider decoration is added once here; setupViews runs only from onCreate, so
            // decorations do not pile up.
            addItemDecoration(CustomerProfileDividerDecoration(this@CustomerProfileActivity))
            adapter = listAdapter
        }
        binding.btnClose.setOnClickListener {
            presenter.dispatch(CustomerProfileViewAction.Close)
        }
        // Throttled, so rapid double taps do not start two compose flows; the close button uses a
        // plain listener.
        binding.btnNewConvo.setThrottledClickListener {
            presenter.dispatch(CustomerProfileViewAction.NewConversationFromList)
        }
    }

    private fun showMessage(@StringRes stringRes: Int) {
        showSnackbar(localizedString(stringRes))
    }

    /**
     * At most one snackbar at a time: a message that arrives while another is still shown is
     * dropped, not queued. For example, copying two properties within the LENGTH_LONG window shows
     * only the first confirmation.
     */
    private fun showSnackbar(message: String) {
        if (currentSnackbar == null || !currentSnackbar!!.isShown) {
            currentSnackbar = Snackbar.make(profileContent, message, Snackbar.LENGTH_LONG).apply {
                animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                show()
            }
        }
    }

    private fun renderHeader(state: CustomerProfileState) {
        // Without a customer the header keeps whatever it showed before.
        state.customer?.let {
            binding.avatar.loadAvatar(
                it.photoUrl,
                PersonName(fullName = it.displayName)
            )

            binding.headerTitle.text = state.headerTitle

            val headerSubtitle = state.headerSubtitle
            binding.headerSubtitle.apply {
                // An empty subtitle is hidden with GONE so it takes no space in the header.
                visibility = if (headerSubtitle.isNotEmpty()) View.VISIBLE else View.GONE
                text = headerSubtitle
                contentDescription = state.headerSubtitleContentDescription
            }

            val headerBackground = binding.headerBackground
            // Unknown customers get a grayscale header, since saturation 0 removes all color. The
            // filter is cleared only when one is set, so a customer that becomes known regains
            // full color.
            if (!state.isKnownCustomer()) {
                val matrix = ColorMatrix()
                matrix.setSaturation(0F)
                headerBackground.colorFilter =
                    ColorMatrixColorFilter(matrix)
            } else if (headerBackground.colorFilter != null) {
                headerBackground.clearColorFilter()
            }
        }
    }

    override fun label(): String = localizedString(R.string.customer_profile_screen_title)

    /**
     * Every action is handled exactly once, on arrival; none of them is kept in state, so they are
     * not replayed by render.
     */
    override fun handleEvent(event: CustomerProfileAction) {
        when (event) {
            is ShowPropertyAddedToClipboardMessage -> showPropertyMessage(event)
            is ShowEmailAddedToClipboardMessage -> showMessage(event.stringRes)
            is OpenPhoneDialer -> openPhoneDialer(event)
            is ShowEmailSelector -> showEmailSelector(event)
            is StartNewConversation -> openNewConversation(event)
            is ShowAllConversations -> addConversationListFragment(event)
            is Dismiss -> onBackPressedDispatcher.onBackPressed()
            is ShowErrorMessage -> Snackbar.make(profileContent, event.message, Snackbar.LENGTH_LONG).apply {
                animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
                show()
            }

            is ShowConversationPreview -> {
                startActivity(
                    ConversationDetailsActivity.createIntent(
                        this,
                        ConversationCarrouselMode.SingleConversation(event.conversationId, true),
                    ),
                )
            }

            is NavigateBack -> setResult(RESULT_OK)
        }
    }

    override fun render(state: CustomerProfileState) {
        // While loading, the previous header and list stay untouched rather than being cleared.
        if (state.isLoading) {
            return
        }
        renderHeader(state)

        // The animation position is set before the list is submitted, so the adapter already knows
        // which row to animate when the new items are bound.
        listAdapter.setPendingAnimationPosition(state.lastActiveItem)
        listAdapter.submitList(state.listItems)

        // Starting a conversation needs an addressee, so the button shows only when the customer
        // has at least one email.
        binding.btnNewConvo.isVisible = state.hasEmails()
        binding.customerProfileContent.isVisible = true
    }

    /**
     * The content view must be set before the fragment listeners and the presenter binding run,
     * because their callbacks use views from binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        attachableFragments.attachTo(supportFragmentManager)
        bindLifecycle(this)
        setupViews()
    }

    /**
     * Presenter state is restored only after the platform has restored the view hierarchy.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.restoreState(savedInstanceState)
    }

    /**
     * Presenter state is written into the bundle before super stores the framework's own state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        presenter.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val EXTRA_CUSTOMER_ID = "EXTRA_CUSTOMER_ID"
        private const val EXTRA_FROM_CONVERSATION_ID = "EXTRA_FROM_CONVERSATION_ID"

        /**
         * The only place that writes the two extras the presenter requires; starting the activity
         * any other way without them makes presenter creation throw.
         */
        fun createIntent(
            context: Context,
            customerId: IdLong<*>,
            fromConversation: IdLong<*>,
        ): Intent =
            Intent(context, CustomerProfileActivity::class.java).apply {
                putExtra(EXTRA_CUSTOMER_ID, customerId)
                putExtra(EXTRA_FROM_CONVERSATION_ID, fromConversation)
            }
    }
}
