/*
 * Registers the presentation layer's view models with Koin, so screens can obtain them by class,
 * or by class plus a string qualifier. Most qualified entries build a reducer from dependencies
 * fetched with get() and from positional parameters the caller supplies, then wrap it in
 * MviViewModel, ComposeInterpreter or CustomerConversationListViewModel. Each reducer's
 * reducerName repeats its qualifier's text, so the two must be kept matching by hand.
 * PreviewViewModel reuses two of the parameterless qualified entries by looking up their
 * qualifiers, and the final twelve entries are keyed by class alone and use no-argument
 * constructors.
 */
package com.melvinia.di.modules

import app.clipboard.ClipboardHelper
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
import com.melvinia.presentation.features.debug.DebugConfigReducer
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
import viewmodel.SavedRepliesViewModel
import viewmodel.ScreenViewModel
import threads.ThreadSelectionProvider
import user.UserProvider
import app.workflows.ManualWorkflowsViewModel

/**
 * module {} only collects definitions. viewModel registers each one as a factory, so every
 * resolution runs its lambda again and builds a new instance.
 */
val presentationModule =
    module {
        // Qualifiers are kept in vals so the same object can be passed to get() later, as
        // PreviewViewModel does. Any caller must use an equal named qualifier, or Koin finds no
        // definition.
        val customerProfileScope = named("CustomerProfile")
        // it is the parameter holder the caller fills, usually with parametersOf, and elementAt
        // reads it by position. Index 0 is the customer id and index 1 the conversation id. Both
        // are IdLong, so swapping them still compiles but loads the wrong records. A call with
        // fewer values fails when this lambda runs.
        viewModel(customerProfileScope) {
            // ClipboardHelper is constructed here rather than fetched with get(), so each profile
            // view model gets a new instance. androidContext() works only if Koin was started with
            // an Android context.
            MviViewModel(
                reducer =
                    CustomerProfileReducer(
                        customerId = it.elementAt(0, IdLong::class),
                        fromConversation = it.elementAt(1, IdLong::class),
                        customerRepository = get(),
                        addCustomerContactInfo = get(),
                        clipboardHelper = ClipboardHelper(androidContext()),
                        androidResources = get(),
                        customerProfileListMapper = get(),
                        customerUiMapper = get(),
                        customerProfileAnalytics = get(),
                        analyticsManager = get(),
                        reducerName = "CustomerProfile",
                        coroutineConfig = get(),
                    ),
            )
        }

        val composeScope = named("Compose")
        // Takes a single parameter, the ComposeMode, at index 0.
        viewModel(composeScope) {
            // Unlike the other reducers, this one is held in a local and wrapped in
            // ComposeInterpreter instead of MviViewModel.
            val reducer =
                ComposeReducer(
                    composeMode = it.elementAt(0, ComposeMode::class),
                    androidResources = get(),
                    attachmentsRepository = get(),
                    customerRepository = get(),
                    getComposeData = get(),
                    createDraftMessage = get(),
                    updateMessage = get(),
                    publishMessage = get(),
                    deleteMessage = get(),
                    removeThreadSchedule = get(),
                    uploadAttachment = get(),
                    domainToUiMapper = get(),
                    composeStateMapper = get(),
                    customerUiMapper = get(),
                    createDraftMessageTypeMapper = get(),
                    deleteMessageTypeMapper = get(),
                    updateMessageTypeMapper = get(),
                    publishMessageTypeMapper = get(),
                    lifecycleAwareTicker = get(),
                    realtimeEventHandler = get(),
                    obmedexDialogActionsDelegate = get(),
                    obmedexDialogAnalytics = get(),
                    analyticsManager = get(),
                    reducerName = "Compose",
                    coroutineConfig = get(),
                )
            // The interpreter is the lambda's result and so the registered type. Callers resolve
            // ComposeInterpreter with the Compose qualifier, not MviViewModel.
            ComposeInterpreter(reducer)
        }

        val savedRepliesScope = named("SavedReplies")
        // Takes four positional values: mailbox id, conversation id, customer id, then
        // TicketSourceType. The first three are all IdLong, so only their order tells them apart.
        viewModel(savedRepliesScope) {
            MviViewModel(
                reducer =
                    SavedRepliesReducer(
                        mailboxId = it.elementAt(0, IdLong::class),
                        conversationId = it.elementAt(1, IdLong::class),
                        customerId = it.elementAt(2, IdLong::class),
                        sourceType = it.elementAt(3, TicketSourceType::class),
                        savedRepliesRepository = get(),
                        androidResources = get(),
                        selectedSavedReply = get(),
                        reducerName = "SavedReplies",
                        coroutineConfig = get(),
                    ),
            )
        }

        val assigneeScope = named("Assignee")
        // Parameter 0 is the mailbox id and parameter 1 the current assignee id. Both are IdLong,
        // so the caller's order is the only check.
        viewModel(assigneeScope) {
            MviViewModel(
                reducer =
                    AssigneeChooserReducer(
                        mailboxId = it.elementAt(0, IdLong::class),
                        currentAssigneeId = it.elementAt(1, IdLong::class),
                        mailboxRepository = get(),
                        sessionRepository = get(),
                        domainToUiMapper = get(),
                        androidResources = get(),
                        reducerName = "Assignee",
                        coroutineConfig = get(),
                    ),
            )
        }

        val tagsScope = named("Tags")
        // Both parameters are read as raw List. Generic element types are erased at runtime, so a
        // list with the wrong element type is not caught here. The conversation ids come first,
        // then the current tags.
        viewModel(tagsScope) {
            MviViewModel(
                reducer =
                    TagsChooserReducer(
                        conversationIds = it.elementAt(0, List::class),
                        currentConversationTags = it.elementAt(1, List::class),
                        updateConversationTags = get(),
                        tagsRepository = get(),
                        tagUiMapper = get(),
                        analyticsManager = get(),
                        androidResources = get(),
                        reducerName = "Tags",
                        coroutineConfig = get(),
                    ),
            )
        }

        val conversationCustomFieldsScope = named("ConversationCustomFields")
        // Takes one parameter, the conversation id at index 0.
        viewModel(conversationCustomFieldsScope) {
            MviViewModel(
                reducer =
                    ConversationCustomFieldsReducer(
                        conversationId = it.elementAt(0, IdLong::class),
                        androidResources = get(),
                        saveConversationCustomFields = get(),
                        conversationsRepository = get(),
                        customFieldUiMapper = get(),
                        reducerName = "ConversationCustomFields",
                        coroutineConfig = get(),
                    ),
            )
        }

        val customerConversationListScope = named("CustomerConversationList")
        // Wrapped in CustomerConversationListViewModel rather than MviViewModel. Parameter 0 is a
        // whole CustomerUi, not an id, and parameter 1 is the IdLong passed as
        // excludeConversation.
        viewModel(customerConversationListScope) {
            CustomerConversationListViewModel(
                reducer =
                    CustomerConversationListReducer(
                        customer = it.elementAt(0, CustomerUi::class),
                        excludeConversation = it.elementAt(1, IdLong::class),
                        customerRepository = get(),
                        conversationUiMapper = get(),
                        customerProfileAnalytics = get(),
                        reducerName = "CustomerConversationList",
                        coroutineConfig = get(),
                    ),
            )
        }

        val errorScreenScope = named("ErrorScreen")
        // Takes only the LogoutReasonUi at index 0. Its other dependencies come from the
        // container.
        viewModel(errorScreenScope) {
            MviViewModel(
                reducer =
                    ErrorScreenReducer(
                        logoutReason = it.elementAt(0, LogoutReasonUi::class),
                        androidResources = get(),
                        reducerName = "ErrorScreen",
                        coroutineConfig = get(),
                    ),
            )
        }

        val postNotificationsPermissionsScope = named("PostNotificationsPermissions")
        // Takes no parameters, which lets PreviewViewModel resolve it below with a plain
        // get(qualifier).
        viewModel(postNotificationsPermissionsScope) {
            MviViewModel(
                reducer =
                    PostNotificationsPermissionsReducer(
                        updatePermissionRationalPromptStats = get(),
                        updatePermissionSystemDenyCount = get(),
                        reducerName = "PostNotificationsPermissions",
                        coroutineConfig = get(),
                    ),
            )
        }

        // The debug configuration screen (DebugActivity and DebugConfigActivity); no parameters.
        viewModel(named("DebugConfig")) {
            // Its qualifier is created inline, not stored, so any caller must repeat the string
            // DebugConfig exactly. Like the customer profile, it builds its own ClipboardHelper
            // from androidContext().
            MviViewModel(
                reducer =
                    DebugConfigReducer(
                        androidResources = get(),
                        updateNotifier = get(),
                        featureFlagsRepository = get(),
                        environmentProvider = get(),
                        sessionCache = get(),
                        clipboardHelper = ClipboardHelper(androidContext()),
                        reducerName = "DebugConfig",
                        coroutineConfig = get(),
                    ),
            )
        }

        // This qualifier's string is the class name, and no reducer is involved:
        // ManualWorkflowsViewModel takes its dependencies directly.
        val manualWorkflowsScope = named("ManualWorkflowsViewModel")
        viewModel(manualWorkflowsScope) {
            ManualWorkflowsViewModel(
                workflowsRepository = get(),
                mailboxRepository = get(),
                inAppReviewsRepository = get(),
                runWorkflow = get(),
                // Typed, so the primary constructor (AnalyticsManager) is chosen, not the AnalyticsTracker one.
                analyticsManager = get<app.analytics.AnalyticsManager>(),
            )
        }

        viewModel {
            // get with a qualifier resolves those two definitions through the container, which
            // runs their factory lambdas. PreviewViewModel therefore receives instances of its
            // own, not ones held in a screen's ViewModelStore. FeatureIntros is also constructed
            // here, from the application context, on each resolution.
            PreviewViewModel(
                manualWorkflowsViewModel = get(manualWorkflowsScope),
                inAppMessagingDisplayer = get(),
                postNotificationsViewModel = get(postNotificationsPermissionsScope),
                changeConvoStatus = get(),
                resources = get(),
                inAppReviewsRepository = get(),
                featureIntros = intro.FeatureIntros(androidContext()),
            )
        }

        viewModel {
            // Registered without a qualifier, so Koin keys it by class alone. A second unqualified
            // definition of the same class would clash with this one under Koin's override rules.
            NotificationCenterViewModel(
                notificationsRepository = get(),
                sessionRepository = get(),
                inAppReviewsRepository = get(),
                analyticsManager = get(),
                appCoroutineScope = get(),
            )
        }

        viewModel {
            // Shares notificationsRepository and analyticsManager with NotificationCenterViewModel
            // through get(). Whether they are the same instance depends on how those are defined
            // elsewhere in the container.
            DashboardViewModel2(
                notificationsRepository = get(),
                analyticsManager = get(),
            )
        }

        // From here on, each entry uses a no-argument constructor. Koin passes nothing to it, and
        // no caller parameters are read.
        viewModel { ConversationDetailsViewModel() }

        viewModel { LinkViewModel() }

        // viewModel only accepts ViewModel subclasses, so FormatterState must extend ViewModel for
        // this line to compile.
        viewModel { FormatterState() }

        // The same type bound applies to UserProvider: it is resolved and scoped like any other
        // view model here.
        viewModel { UserProvider() }

        viewModel { SavedRepliesViewModel() }

        viewModel { DraftPromptViewModel() }

        viewModel { DiscardCollisionViewModel() }

        // Unqualified TagsChooserViewModel is a separate definition from the Tags-qualified
        // MviViewModel above. The qualifier, or its absence, selects which one a caller gets.
        viewModel { TagsChooserViewModel() }

        // Likewise separate from the ConversationCustomFields-qualified reducer entry. Koin tells
        // them apart by class and qualifier.
        viewModel { ConversationCustomFieldsViewModel() }

        viewModel { CustomerAddresseeViewModel() }

        // ThreadSelectionProvider must also extend ViewModel to be registered through viewModel.
        viewModel { ThreadSelectionProvider() }

        // Position in the module does not affect lookup. Koin resolves by class and qualifier, so
        // entries can be reordered freely.
        viewModel { ScreenViewModel() }
    }
