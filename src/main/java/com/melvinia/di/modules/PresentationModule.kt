package com.melvinia.di.modules

import clipboard.ClipboardHelper
import com.melvinia.domain.model.conversation.TicketSourceType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.presentation.common.error.ErrorScreenReducer
import com.melvinia.presentation.features.compose.ComposeReducer
import com.melvinia.presentation.features.compose.assignee.AssigneeChooserReducer
import com.melvinia.presentation.features.compose.customfields.ConversationCustomFieldsReducer
import com.melvinia.presentation.features.compose.customfields.ConversationCustomFieldsViewModel
import com.melvinia.presentation.features.compose.draft.DraftPromptViewModel
import com.melvinia.presentation.features.compose.formatting.link.LinkViewModel
import com.melvinia.presentation.features.compose.model.ComposeMode
import com.melvinia.presentation.features.compose.savedreplies.SavedRepliesReducer
import com.melvinia.presentation.features.compose.tags.TagsChooserReducer
import com.melvinia.presentation.features.compose.tags.TagsChooserViewModel
import com.melvinia.presentation.features.conversation.details.collision.DiscardCollisionViewModel
import com.melvinia.presentation.features.dashboard.DashboardViewModel2
import com.melvinia.presentation.features.profile.customer.CustomerProfileReducer
import com.melvinia.presentation.features.profile.customer.conversation.CustomerConversationListReducer
import com.melvinia.presentation.features.profile.customer.conversation.CustomerConversationListViewModel
import com.melvinia.presentation.features.profile.customer.view.CustomerAddresseeViewModel
import com.melvinia.presentation.model.CustomerUi
import com.melvinia.presentation.model.LogoutReasonUi
import com.melvinia.presentation.permissions.PostNotificationsPermissionsReducer
import app.conversation.details.ConversationDetailsViewModel
import formatter.FormatterState
import mvi.viewmodel.ComposeInterpreter
import mvi.viewmodel.MviViewModel
import app.notifications.NotificationCenterViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.conversation.previews.PreviewViewModel
import viewmodel.ScreenViewModel
import threads.ThreadSelectionProvider
import user.UserProvider
import app.workflows.ManualWorkflowsViewModel

/**
 * Koin module for the presentation layer. Definitions are keyed by class plus qualifier, so each
 * named(...) value below must be used both here and where the instance is requested.
 */
val presentationModule =
    module {
        // Several definitions below build the same MviViewModel class. Only the qualifier keeps
        // them apart, so two sharing one qualifier would collide under a single key.
        val customerProfileScope = named("CustomerProfile")
        // Expects parametersOf(customerId, mailboxId) in that order. A missing or wrongly typed
        // argument makes resolution fail rather than fall back to a default.
        viewModel(customerProfileScope) {
            // A new ClipboardHelper is made for each instance, bound to the application context
            // from androidContext() rather than to an activity.
            MviViewModel(
                reducer =
                    CustomerProfileReducer(
                        customerId = it.elementAt(0, IdLong::class),
                        mailboxId = it.elementAt(1, IdLong::class),
                        customerRepository = get(),
                        addCustomerContactUseCase = get(),
                        clipboardHelper = ClipboardHelper(androidContext()),
                        stringProvider = get(),
                        customerProfileItemsBuilder = get(),
                        customerUiMapper = get(),
                        analytics = get(),
                        analyticsManager = get(),
                        name = "CustomerProfile",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Expects a single ComposeMode argument at index 0.
        val composeScope = named("Compose")
        viewModel(composeScope) {
            val reducer =
                ComposeReducer(
                    composeMode = it.elementAt(0, ComposeMode::class),
                    stringProvider = get(),
                    attachmentRepository = get(),
                    customerRepository = get(),
                    getConversationDetailsUseCase = get(),
                    messageDraftUseCase = get(),
                    conversationUpdateUseCase = get(),
                    publishMessageUseCase = get(),
                    conversationDeleter = get(),
                    moveConversationUseCase = get(),
                    uploadAttachmentsUseCase = get(),
                    userAttachmentUiMapper = get(),
                    composeStateMapper = get(),
                    customerUiMapper = get(),
                    createDraftMessageTypeMapper = get(),
                    deleteMessageTypeMapper = get(),
                    updateMessageTypeMapper = get(),
                    publishMessageTypeMapper = get(),
                    ticker = get(),
                    realtimeEventHandler = get(),
                    obmedexDialogPresenter = get(),
                    contact = get(),
                    analyticsManager = get(),
                    name = "Compose",
                    coroutineConfig = get(),
                )
            // Compose returns this ComposeInterpreter around the reducer rather than an
            // MviViewModel, so callers resolve it under composeScope with that type.
            ComposeInterpreter(reducer)
        }

        // Expects four positional arguments: conversationId, threadId, mailboxId, then
        // TicketSourceType. The three ids share one type, so swapping them still resolves but
        // passes the wrong values.
        val savedRepliesScope = named("SavedReplies")
        viewModel(savedRepliesScope) {
            MviViewModel(
                reducer =
                    SavedRepliesReducer(
                        conversationId = it.elementAt(0, IdLong::class),
                        threadId = it.elementAt(1, IdLong::class),
                        mailboxId = it.elementAt(2, IdLong::class),
                        sourceType = it.elementAt(3, TicketSourceType::class),
                        savedReplyKeyHolder = get(),
                        stringProvider = get(),
                        sendSavedReplyUseCase = get(),
                        name = "SavedReplies",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Expects mailboxId first and conversation id second. Both are IdLong, so order is the
        // only check.
        val assigneeScope = named("Assignee")
        viewModel(assigneeScope) {
            MviViewModel(
                reducer =
                    AssigneeChooserReducer(
                        mailboxId = it.elementAt(0, IdLong::class),
                        conversationIdLong = it.elementAt(1, IdLong::class),
                        mailboxRepository = get(),
                        sessionRepository = get(),
                        userAttachmentUiMapper = get(),
                        stringProvider = get(),
                        name = "Assignee",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Only List is checked here, not its element type, so callers must pass lists of the
        // elements TagsChooserReducer expects.
        val tagsScope = named("Tags")
        viewModel(tagsScope) {
            MviViewModel(
                reducer =
                    TagsChooserReducer(
                        existingTags = it.elementAt(0, List::class),
                        availableTags = it.elementAt(1, List::class),
                        createTagUseCase = get(),
                        scheduler = get(),
                        tagUiMapper = get(),
                        analyticsManager = get(),
                        stringProvider = get(),
                        name = "Tags",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Expects only the conversation id.
        val conversationCustomFieldsScope = named("ConversationCustomFields")
        viewModel(conversationCustomFieldsScope) {
            MviViewModel(
                reducer =
                    ConversationCustomFieldsReducer(
                        conversationId = it.elementAt(0, IdLong::class),
                        stringProvider = get(),
                        updateCustomFieldsUseCase = get(),
                        conversationsRepository = get(),
                        customFieldUiMapper = get(),
                        name = "ConversationCustomFields",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Expects a CustomerUi at index 0 and a mailbox IdLong at index 1.
        val customerConversationListScope = named("CustomerConversationList")
        viewModel(customerConversationListScope) {
            CustomerConversationListViewModel(
                reducer =
                    CustomerConversationListReducer(
                        customer = it.elementAt(0, CustomerUi::class),
                        mailboxId = it.elementAt(1, IdLong::class),
                        customerRepository = get(),
                        conversationSnippetUiMapper = get(),
                        analytics = get(),
                        name = "CustomerConversationList",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Expects the LogoutReasonUi that explains why the error screen is shown.
        val errorScreenScope = named("ErrorScreen")
        viewModel(errorScreenScope) {
            MviViewModel(
                reducer =
                    ErrorScreenReducer(
                        reason = it.elementAt(0, LogoutReasonUi::class),
                        stringProvider = get(),
                        name = "ErrorScreen",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Takes no parameters, which lets other definitions resolve it with a plain
        // get(qualifier), as PreviewViewModel does.
        val postNotificationsPermissionsScope = named("PostNotificationsPermissions")
        viewModel(postNotificationsPermissionsScope) {
            MviViewModel(
                reducer =
                    PostNotificationsPermissionsReducer(
                        permissionUpdateUseCase = get(),
                        permissionToggleUseCase = get(),
                        name = "PostNotificationsPermissions",
                        coroutineConfig = get(),
                    ),
            )
        }

        // Takes no parameters and is resolved by qualifier from PreviewViewModel.
        val manualWorkflowsScope = named("ManualWorkflowsViewModel")
        viewModel(manualWorkflowsScope) {
            ManualWorkflowsViewModel(
                workflowRepository = get(),
                commonMailboxRepository = get(),
                reviewsRepository = get(),
                runWorkflowUseCase = get(),
                analyticsManager = get(),
            )
        }

        // Both qualified lookups here fetch instances from the parameterless definitions above.
        // notificationDialogStateReducer receives the MviViewModel built under
        // postNotificationsPermissionsScope, not a bare reducer. Because viewModel definitions are
        // factories, get() creates new instances rather than reusing ones a screen already holds.
        viewModel {
            PreviewViewModel(
                manualWorkflowsViewModel = get(manualWorkflowsScope),
                inAppMessageDisplayer = get(),
                notificationDialogStateReducer = get(postNotificationsPermissionsScope),
                conversationStatusUseCase = get(),
                stringProvider = get(),
                inAppReviewsRepository = get(),
            )
        }

        // The remaining definitions are each a distinct class with no arguments, so an unqualified
        // lookup is enough.
        viewModel {
            NotificationCenterViewModel(
                notificationsRepository = get(),
                sessionRepository = get(),
                inAppReviewsRepository = get(),
                analyticsManager = get(),
                appCoroutineScope = get(),
            )
        }

        viewModel {
            DashboardViewModel2(
                notificationsRepository = get(),
                analyticsManager = get(),
            )
        }

        viewModel { ConversationDetailsViewModel() }

        viewModel { LinkViewModel() }

        viewModel { FormatterState() }

        viewModel { UserProvider() }

        viewModel { DraftPromptViewModel() }

        viewModel { DiscardCollisionViewModel() }

        viewModel { TagsChooserViewModel() }

        viewModel { ConversationCustomFieldsViewModel() }

        viewModel { CustomerAddresseeViewModel() }

        viewModel { ThreadSelectionProvider() }

        viewModel { ScreenViewModel() }
    }
