/*
 * Runs a customer profile screen by streaming the customer from a repository store, turning each
 * result into screen state, and mapping user actions to state changes, analytics calls and one-off
 * events for the view. observeCustomer collects the stream in viewModelScope. It maps results to
 * UI models on the io dispatcher, then builds list items from currentState and pushes only states
 * that differ from the last one. The add-email and add-phone rows move between AwaitingInput,
 * EmptyInput, NonEmptyInput, Loading and InvalidInput through handleInputChanged and
 * handleTextEdited. A submitted value goes to addContactInfo, whose use-case flow keeps updating
 * the same row, looked up again in currentState each time.
 */
package com.melvinia.presentation.features.profile.customer

import app.analytics.AnalyticsManager
import app.analytics.events.CallPhoneEvent
import app.analytics.events.CopyEmailEvent
import app.analytics.events.CopyPropertyEvent
import app.analytics3.ProfileAnalytics
import app.keys.CustomerKey
import app.keys.CustomerRepository
import app.presentation.mapper.CustomerUiMapper
import app.result3.Result
import com.melvinia.domain.usecase.result.UseCaseResult
import app.clipboard.ClipboardHelper
import app.strings.StringProvider
import androidx.lifecycle.LifecycleOwner
import com.melvinia.common.extensions.hasSingleElement
import com.melvinia.common.extensions.isValidEmail
import com.melvinia.common.mvi.MviReducer
import com.melvinia.domain.exception.GlobalMelviNiaException
import com.melvinia.domain.model.CustomerContactInfo
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.conversation.Conversation
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.usecase.AddCustomerContactResult
import com.melvinia.domain.usecase.AddCustomerContactUseCase
import com.melvinia.presentation.model.CustomerUi
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.AddContactInfoItem
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.CustomerProfileViewType.ADD_EMAIL
import com.melvinia.presentation.features.profile.customer.adapter.CustomerProfileListItem.CustomerProfileViewType.ADD_PHONE
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState.AwaitingInput
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState.EmptyInput
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState.InvalidInput
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState.Loading
import com.melvinia.presentation.features.profile.customer.adapter.state.AddContactInfoItemState.NonEmptyInput
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.melvinia.android.R
import mvi.viewmodel.CoroutineConfig

/**
 * customerId and fromConversation are used only to seed initialState, and customerRepository only
 * by readStateFlow; later code reads the ids back from currentState.
 */
class CustomerProfileReducer(
        customerId: IdLong<Customer>,
        fromConversation: IdLong<Conversation>,
        customerRepository: CustomerRepository,
        private val addCustomerContactInfo: AddCustomerContactUseCase,
        private val clipboardHelper: ClipboardHelper,
        private val androidResources: StringProvider,
        private val customerProfileListMapper: CustomerProfileItemsBuilder,
        private val customerUiMapper: CustomerUiMapper,
        private val customerProfileAnalytics: ProfileAnalytics,
        private val analyticsManager: AnalyticsManager,
        override val reducerName: String,
        private val coroutineConfig: CoroutineConfig
) : MviReducer<CustomerProfileViewAction, CustomerProfileState, CustomerProfileAction>(coroutineConfig) {

    /**
     * Holds only the two ids, so it equals currentState until the first update; onCreate relies on
     * that equality.
     */
    override val initialState: CustomerProfileState =
            CustomerProfileState(
                    customerId = customerId,
                    fromConversation = fromConversation
            )

    /**
     * Tracks the running customer collection so observeCustomer can cancel it before starting
     * another; without the cancel, two collectors would both write state.
     */
    private var observeJob: Job? = null

    /**
     * Built once, on first use, from the ids in currentState at that moment; every later
     * observeCustomer call collects this same flow object again.
     */
    private val readStateFlow by lazy {
        // The casts give the ids stored in state back their generic type; the annotation only
        // silences the unchecked-cast warning.
        @Suppress("UNCHECKED_CAST")
        val customerKey = CustomerKey(
                customerId = currentState.customerId as IdLong<Customer>,
                excludeConversationId = currentState.fromConversation as IdLong<Conversation>
        )
        customerRepository.customerStore
                .stream(customerKey, refresh = true)
                // Idle results are skipped
                .filter { it !is Result.Idle }
    }

    /**
     * Chooses the already-in-use message that matches the kind of contact info; the when has no
     * else, so Email and Phone must cover every CustomerContactInfo for it to compile.
     */
    private fun CustomerContactInfo.alreadyInUse() =
            when (this) {
                is Email -> InvalidInput(R.string.customer_profile_add_email_already_in_use)
                is Phone -> InvalidInput(R.string.customer_profile_add_phone_already_in_use)
            }

    /**
     * Same pattern as alreadyInUse, but with the no-permission message for each kind.
     */
    private fun CustomerContactInfo.invalidPermission() =
            when (this) {
                is Email -> InvalidInput(R.string.customer_profile_add_email_no_permissions)
                is Phone -> InvalidInput(R.string.customer_profile_add_phone_no_permissions)
            }

    /**
     * Looks the add row up in currentState by contact kind, so results that arrive later in
     * addContactInfo update the row as it is now; null means no such row, and callers then skip
     * the update.
     */
    private fun CustomerContactInfo.lastEditedContactInfo(): AddContactInfoItem? {
        return when (this) {
            is Email -> currentState.findAddEmailItem()
            is Phone -> currentState.findAddPhoneItem()
        }
    }

    /**
     * Swaps a row received from the view for the stored row of the same view type; any other view
     * type gives null, and handleInputChanged and handleTextEdited then return early.
     */
    private fun AddContactInfoItem.currentItem(): AddContactInfoItem? {
        return when (viewType) {
            ADD_EMAIL -> currentState.findAddEmailItem()
            ADD_PHONE -> currentState.findAddPhoneItem()
            else -> null
        }
    }

    /**
     * Starts observing only while nothing has been stored yet, so a later onCreate, after loading
     * was shown or a customer loaded, does not start a second observation.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (initialState == currentState) {
            observeCustomer()
        }
    }

    /**
     * Routes each view action to its handler; only NewConversationFromList uses previousState, and
     * the others read currentState.
     */
    override fun reduce(action: CustomerProfileViewAction, previousState: CustomerProfileState) {
        when (action) {
            is CustomerProfileViewAction.CopyEmail -> copyEmail(action)
            is CustomerProfileViewAction.CopyProperty -> copyProperty(action)
            is CustomerProfileViewAction.DialPhone -> dialPhone(action)
            is CustomerProfileViewAction.NewConversationFromList -> onNewConversation(previousState)
            is CustomerProfileViewAction.ComposeNewConversation -> startNewConversation(action)
            is CustomerProfileViewAction.Close -> sendEvent(CustomerProfileAction.Dismiss)
            is CustomerProfileViewAction.OpenConversation -> openConversation(action)
            is CustomerProfileViewAction.AllConversationsClicked -> openAllConversations(action)
            is CustomerProfileViewAction.ErrorOccurred -> handleError(action)
            is CustomerProfileViewAction.InputChanged -> this.handleInputChanged(action)
            is CustomerProfileViewAction.TextEdited -> this.handleTextEdited(action)
        }
    }

    private fun observeCustomer() {
        observeJob?.cancel()
        // The job is kept in observeJob so the next call can cancel it, for example after a load
        // error or a successful contact add.
        observeJob = viewModelScope.launch {
            readStateFlow
                    .map { result ->
                        when (result) {
                            is Result.Success -> {
                                // The UI mapping runs on the io dispatcher because of the flowOn
                                // below; the state-building map after it runs on the collector's
                                // dispatcher.
                                Result.Success(customerUiMapper.toCustomerUi(result.value))
                            }
                            // Only Success carries a value, so the other results keep their meaning.
                            else -> result as Result<CustomerUi>
                        }
                    }
                    .flowOn(coroutineConfig.dispatchers.io)
                    .map { result ->
                        val fromError = result !is Result.Success

                        // fromError is false in the Success branch and true in the else branch.
                        // Example: an error arriving after a customer was loaded shows the reload
                        // message and rebuilds the list from that stored customer with
                        // showErrorOnNullCustomer set to true.
                        when (result) {
                            is Result.Loading -> {
                                // Loading builds the next state from currentState, so it starts
                                // from whatever the screen holds at that moment.
                                currentState.showLoading()
                            }
                            is Result.Success -> {
                                // Items are built from the freshly mapped customer, and
                                // showErrorOnNullCustomer is always false here.
                                currentState.withCustomer(
                                        customer = result.value,
                                        listItems = customerProfileListMapper.buildItems(
                                                customer = result.value,
                                                showErrorOnNullCustomer = fromError
                                        ),
                                        androidResources = androidResources
                                )
                            }
                            else -> {
                                // Called before the list is rebuilt, so it still sees whether a
                                // customer was stored before this failure.
                                reportReloadErrorState(currentState)

                                // Keeps the stored customer, possibly null, so a failed reload
                                // leaves earlier data on screen and only the list items are
                                // rebuilt.
                                currentState.withListItems(
                                        listItems = customerProfileListMapper.buildItems(
                                                customer = currentState.customer,
                                                showErrorOnNullCustomer = fromError
                                        ),
                                        androidResources = androidResources,
                                )
                            }
                        }
                    }
                    .distinctUntilChanged()
                    .collect {
                        // distinctUntilChanged just above means repeated equal states, such as two
                        // identical loading states, do not reach updateState.
                        updateState(it)
                    }
        }
    }

    /**
     * Uses the state passed in, which shadows the property. A failure before any customer has
     * loaded sends no message, and the list built with showErrorOnNullCustomer is then left to
     * show the error.
     */
    private fun reportReloadErrorState(currentState: CustomerProfileState) {
        // not an initial load failure, but a reload failure, show error message
        if (currentState.customer != null) {
            sendEvent(
                    CustomerProfileAction.ShowErrorMessage(
                            androidResources.getString(R.string.customer_profile_error_reloading_customer)
                    )
            )
        }
    }

    /**
     * Switches on the state the view reports, but edits the stored row. AwaitingInput opens an
     * empty field, EmptyInput closes it again, and NonEmptyInput submits. Loading and InvalidInput
     * fall to the no-op branch, so taps while a save runs send nothing.
     */
    private fun handleInputChanged(action: CustomerProfileViewAction.InputChanged) {
        val current = action.item.currentItem() ?: return

        when (action.item.inputState) {
            AwaitingInput -> {
                applyInputState(
                        newState = EmptyInput,
                        currentItem = current
                )
            }
            EmptyInput -> {
                // back to awaiting input
                applyInputState(
                        newState = AwaitingInput,
                        currentItem = current
                )
            }
            NonEmptyInput -> {
                // The text comes from the stored row, not the view's copy; requireNotNull throws
                // if that row has no input while the view reports NonEmptyInput.
                val item = requireNotNull(current.input)
                when (action.item.viewType) {
                    ADD_EMAIL -> {
                        // Only email is checked locally; a phone number goes straight to the use
                        // case.
                        if (item.isValidEmail()) {
                            addEmail(item)
                        } else {
                            // A bad email only marks the row InvalidInput with its default
                            // arguments and keeps the typed text; nothing is sent.
                            applyInputState(
                                    newState = InvalidInput(),
                                    currentItem = current
                            )
                        }
                    }
                    ADD_PHONE -> {
                        addPhone(item)
                    }
                    else -> {
                        // no-op
                    }
                }
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * With the default NonEmptyInput, the row stays editable with its text after a failure. The
     * input is always kept, the UI is told to update only when the state kind changes, and a
     * message event goes out only when errorMessage is given. If no matching row exists, nothing
     * happens, not even the message.
     */
    fun showInputError(
        errorInfo: CustomerContactInfo,
        newState: AddContactInfoItemState = NonEmptyInput,
        errorMessage: String? = null
    ) {

        errorInfo.lastEditedContactInfo()?.let { currentItem ->
            updateItem(
                    item = currentItem,
                    newInput = currentItem.input,
                    newState = newState,
                    newCursorPosition = null,
                    updateUi = newState != currentItem.inputState
            )
            if (errorMessage != null) {
                sendEvent(CustomerProfileAction.ShowErrorMessage(message = errorMessage))
            }
        }
    }

    /**
     * Rows the view still shows as AwaitingInput are ignored, and so are edits with null text.
     */
    private fun handleTextEdited(action: CustomerProfileViewAction.TextEdited) {
        val item = action.item
        if (item.inputState is AwaitingInput) return

        val input = item.input ?: return
        // Nor once the stored field is closed: a row bound from an older list (a save's, its text
        // still in it) would open it again.
        val current = item.currentItem()?.takeUnless { it.inputState is AwaitingInput } ?: return
        // Example: stored EmptyInput, user types "a", which gives NonEmptyInput and a UI update;
        // then "ab" gives NonEmptyInput again, and only the text is stored because the state kind
        // is unchanged. Text equal to the stored text gives null and keeps the current state.
        // Changed text also takes a Loading or InvalidInput row back to NonEmptyInput.
        val newState = when {
            input.isEmpty() -> EmptyInput
            input != current.input -> NonEmptyInput
            else -> null
        }
        updateItem(
                item = current,
                newInput = input,
                newState = newState,
                newCursorPosition = null,
                updateUi = newState != null && newState != current.inputState
        )
    }

    private fun dialPhone(action: CustomerProfileViewAction.DialPhone) {
        analyticsManager.track(CallPhoneEvent.INSTANCE)
        // Prefixes the number with the tel: URI scheme for the dialer.
        sendEvent(CustomerProfileAction.OpenPhoneDialer("tel:" + action.phoneNumber))
    }

    /**
     * The analytics index is the conversation's position in the loaded customer's list.
     */
    private fun openConversation(action: CustomerProfileViewAction.OpenConversation) {
        val conversationId = action.conversationId
        val index = currentState.customer?.conversations?.indexOfFirst {
            it.id == conversationId
        }
        // With no customer loaded, or the id missing, error throws IllegalStateException, so
        // neither analytics nor the preview event happens.
        if (index == null || index < 0) {
            error("Cannot find clicked item with ConversationId=$conversationId in the Customer's conversations list")
        }
        customerProfileAnalytics.trackProfileConvoPressed(index = index)
        sendEvent(CustomerProfileAction.ShowConversationPreview(conversationId = conversationId))
    }

    /**
     * Tracks the copy, puts the raw email on the clipboard, then asks the view for a confirmation
     * message.
     */
    private fun copyEmail(action: CustomerProfileViewAction.CopyEmail) {
        analyticsManager.track(CopyEmailEvent.INSTANCE)
        clipboardHelper.copyToClipboard(text = action.email)
        sendEvent(CustomerProfileAction.ShowEmailAddedToClipboardMessage(R.string.email_copied_ok))
    }

    /**
     * Same sequence as copyEmail, but the message event also carries the property name.
     */
    private fun copyProperty(action: CustomerProfileViewAction.CopyProperty) {
        analyticsManager.track(CopyPropertyEvent.INSTANCE)
        clipboardHelper.copyToClipboard(text = action.value)
        sendEvent(CustomerProfileAction.ShowPropertyAddedToClipboardMessage(action.propertyName, R.string.property_copied_ok))
    }

    private fun startNewConversation(action: CustomerProfileViewAction.ComposeNewConversation) {
        sendEvent(CustomerProfileAction.StartNewConversation(ComposeMode.Conversation.New(customer = action.addressee)))
    }

    /**
     * Both load errors restart the whole customer observation; an unknown customer error closes
     * the screen.
     */
    private fun handleError(action: CustomerProfileViewAction.ErrorOccurred) {
        when (action.error) {
            CustomerProfileError.CustomerLoadError,
            CustomerProfileError.ConversationsLoadError -> observeCustomer()
            CustomerProfileError.UnknownCustomerError -> sendEvent(CustomerProfileAction.Dismiss)
            CustomerProfileError.None -> {
                // no-op
            }
        }
    }

    private fun openAllConversations(action: CustomerProfileViewAction.AllConversationsClicked) {
        // requireNotNull throws if this is clicked before a customer is loaded.
        customerProfileAnalytics.trackEvent("PROFILE_ALL_CONVOS_PRESSED")

        sendEvent(
                CustomerProfileAction.ShowAllConversations(
                        customer = requireNotNull(currentState.customer),
                        excludeConversation = currentState.fromConversation
                )
        )
    }

    /**
     * When hasSingleElement holds, this skips the selector and dispatches ComposeNewConversation
     * through reduce with that email; otherwise the selector gets the whole email list.
     */
    private fun onNewConversation(currentState: CustomerProfileState) {
        val customerEmails = currentState.getEmails()
        customerProfileAnalytics.trackEvent("PROFILE_NEW_CONVO_STARTED")

        if (customerEmails.hasSingleElement()) {
            reduce(action = CustomerProfileViewAction.ComposeNewConversation(addressee = customerEmails.first()), previousState = currentState)
        } else {
            sendEvent(CustomerProfileAction.ShowEmailSelector(customerEmails))
        }
    }

    /**
     * newState and newCursorPosition fall back to the row's current values when null, but newInput
     * is applied as given, so a null clears the text. updateUi is passed on to tell updateState
     * whether the view must redraw.
     */
    private fun updateItem(
            item: AddContactInfoItem,
            newInput: String?,
            newState: AddContactInfoItemState?,
            newCursorPosition: Int?,
            updateUi: Boolean
    ) {
        updateState(
                currentState.updateContactInfoItem(
                        item.copy(
                                input = newInput,
                                inputState = newState ?: item.inputState,
                                cursorPosition = newCursorPosition ?: item.cursorPosition
                        )
                ),
                updateUi = updateUi
        )
    }

    private fun addContactInfo(
            info: CustomerContactInfo
    ) {
        // Runs in viewModelScope and follows the use case's flow. Loading, the outcome and failures
        // each update the same add item.
        viewModelScope.launch {
            // The launched job is not stored, so observeCustomer does not cancel it and it runs
            // until the use-case flow ends or viewModelScope is cancelled.
            @Suppress("UNCHECKED_CAST")
            addCustomerContactInfo.addContactInfo(currentState.customerId as IdLong<Customer>, info)
                    .collect {
                        when (it) {
                            is UseCaseResult.Loading -> {
                                // Marks the row Loading with its text kept; the UI updates only if
                                // it was not already loading.
                                info.lastEditedContactInfo()?.let { currentItem ->
                                    updateItem(
                                            item = currentItem,
                                            newInput = currentItem.input,
                                            newState = Loading,
                                            newCursorPosition = null,
                                            updateUi = Loading != currentItem.inputState
                                    )
                                }
                            }
                            is UseCaseResult.Success -> {
                                // Each add outcome ends the Loading state: success reloads and
                                // leaves, a refusal marks the row invalid, and failures restore
                                // NonEmptyInput with a message.
                                when (it.data) {
                                    AddCustomerContactResult.ContactInfoAdded -> {
                                        // Restarts observation so the stored customer includes the
                                        // new contact before the screen navigates back.
                                        observeCustomer()
                                        when (info) {
                                            is Email -> customerProfileAnalytics.trackEvent("PROFILE_EMAIL_ADDED")
                                            is Phone -> customerProfileAnalytics.trackEvent("PROFILE_PHONE_ADDED")
                                        }
                                        sendEvent(CustomerProfileAction.NavigateBack)
                                    }
                                    // Marks the row InvalidInput with the kind-specific
                                    // already-in-use text; no error message event is sent.
                                    AddCustomerContactResult.ContactInfoAlreadyInUse -> {
                                        showInputError(
                                                errorInfo = info,
                                                newState = info.alreadyInUse()
                                        )
                                    }
                                    // Same as the in-use case, but with the no-permission text.
                                    AddCustomerContactResult.InvalidPermissions -> {
                                        showInputError(
                                                errorInfo = info,
                                                newState = info.invalidPermission()
                                        )
                                    }
                                }
                            }
                            is UseCaseResult.Failure.MessageFailure -> {
                                // Shows the use case's own message and puts the row back to
                                // NonEmptyInput so it can be resubmitted.
                                showInputError(
                                        errorInfo = info,
                                        errorMessage = it.message
                                )
                            }
                            else -> {
                                // Any other result falls back to the default message of a fresh
                                // GlobalMelviNiaException.
                                showInputError(
                                        errorInfo = info,
                                        errorMessage = GlobalMelviNiaException().message
                                )
                            }
                        }
                    }
        }
    }

    private fun addEmail(email: String) {
        addContactInfo(info = Email(email))
    }

    /**
     * Derives the text to store for the new state before delegating to updateItem.
     */
    private fun applyInputState(
            newState: AddContactInfoItemState,
            currentItem: AddContactInfoItem,
    ) {
        val newInput: String?
        val newCursorPosition: Int?
        when (newState) {
            // Clears the text; the null cursor makes updateItem keep the row's existing cursor
            // rather than reset it.
            AwaitingInput -> {
                newInput = null
                newCursorPosition = null
            }
            // Opens the field with empty text, which handleTextEdited later compares against.
            EmptyInput -> {
                newInput = ""
                newCursorPosition = null
            }
            else -> {
                // Any other state keeps the row's text and cursor as they are.
                newInput = currentItem.input
                newCursorPosition = currentItem.cursorPosition
            }
        }

        updateItem(
                item = currentItem,
                newInput = newInput,
                newState = newState,
                newCursorPosition = newCursorPosition,
                updateUi = newState != currentItem.inputState
        )
    }

    /**
     * Phone numbers get no local format check before the use case.
     */
    private fun addPhone(phone: String) {
        addContactInfo(info = Phone(phone))
    }
}
