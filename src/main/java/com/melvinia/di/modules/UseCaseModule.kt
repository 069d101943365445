/*
 * Registers the app's domain use cases with Koin so callers can obtain them by type. Every entry
 * is a factory, so each request builds a new instance and no use case object is shared between
 * callers. Constructor arguments come from get(), which looks up other bindings in the graph by
 * each parameter's declared type. One entry reads a feature flag while it is being built. One
 * entry is registered under its interface type rather than its implementation class.
 */
package com.melvinia.di.modules

import com.melvinia.domain.usecase.AddCustomerContactUseCase
import com.melvinia.domain.usecase.AssignConversationsUseCase
import com.melvinia.domain.usecase.ConversationDeleter
import com.melvinia.domain.usecase.ConversationSetUseCase
import com.melvinia.domain.usecase.ConversationTagsUseCase
import com.melvinia.domain.usecase.ConversationThreadUseCase
import com.melvinia.domain.usecase.ConversationUpdateUseCase
import com.melvinia.domain.usecase.ConversationUseCase
import com.melvinia.domain.usecase.FetchCustomFieldsUseCase
import com.melvinia.domain.usecase.FetchUseCase
import com.melvinia.domain.usecase.GetConversationDetailsUseCase
import com.melvinia.domain.usecase.GetConversationUseCase
import com.melvinia.domain.usecase.GetCustomerUseCase
import com.melvinia.domain.usecase.MessageDraftUseCase
import com.melvinia.domain.usecase.MoveConversationUseCase
import com.melvinia.domain.usecase.NotificationPermissionUseCase
import com.melvinia.domain.usecase.NotificationsEnabledUseCase
import com.melvinia.domain.usecase.PermissionToggleUseCase
import com.melvinia.domain.usecase.PermissionUpdateUseCase
import com.melvinia.domain.usecase.PublishMessageUseCase
import com.melvinia.domain.usecase.SendSavedReplyUseCase
import com.melvinia.domain.usecase.SnoozeConversationUseCase
import com.melvinia.domain.usecase.SnoozeConversationsUseCase
import com.melvinia.domain.usecase.ToggleThreadHiddenUseCase
import com.melvinia.domain.usecase.UpdateCustomFieldsUseCase
import com.melvinia.domain.usecase.UploadAttachmentUseCase
import app.config.FeatureFlags
import org.koin.dsl.module
import workflows.RunWorkflowUseCase
import workflows.RunWorkflowUseCaseImpl

/**
 * Loading the module builds nothing. Each factory lambda runs only when its type is requested, so
 * a missing repository or analytics binding shows up as a resolution error at that point, not at
 * startup.
 */
val useCaseModule = module {

    // Several use cases here take the same analyticsManager dependency. Whether they receive one
    // shared object or separate copies depends on how that type is bound elsewhere, not on these
    // factories.
    factory {
        ConversationTagsUseCase(
            tagsRepository = get(),
            analyticsManager = get(),
        )
    }

    factory {
        FetchCustomFieldsUseCase(
            customFieldsRepository = get(),
        )
    }

    factory {
        UpdateCustomFieldsUseCase(
            conversationsRepository = get(),
        )
    }

    factory {
        AssignConversationsUseCase(
            conversationsRepository = get(),
            analyticsManager = get(),
        )
    }

    factory {
        MessageDraftUseCase(
            sessionRepository = get(),
            mailboxRepository = get(),
            conversationsRepository = get()
        )
    }

    factory {
        ConversationUpdateUseCase(
            mailboxRepository = get(),
            conversationsRepository = get(),
        )
    }

    factory {
        ConversationDeleter(
            conversationsRepository = get(),
        )
    }

    factory {
        PublishMessageUseCase(
            conversationsRepository = get(),
            analyticsManager = get()
        )
    }

    factory {
        GetConversationDetailsUseCase(
            conversationsRepository = get(),
            mailboxRepository = get(),
            sessionRepository = get()
        )
    }

    factory {
        SendSavedReplyUseCase(
            savedRepliesRepository = get(),
            analyticsManager = get(),
        )
    }

    factory {
        UploadAttachmentUseCase(
            attachmentsRepository = get(),
            attachmentsAnalytics = get(),
        )
    }

    factory {
        GetCustomerUseCase(
            customerRepository = get()
        )
    }

    factory {
        // The argument name repository is only a label. get() chooses the binding from the
        // constructor parameter's declared type, and the same applies to ConversationUseCase
        // further down.
        FetchUseCase(
            repository = get()
        )
    }

    factory {
        NotificationsEnabledUseCase(
            permissionsRepository = get(),
        )
    }

    // The flag is read each time this factory runs. A flag change therefore reaches only instances
    // created afterwards, and an instance a caller already holds keeps the period it was built
    // with.
    factory {
        // The back-off period is chosen by a feature flag
        val notificationPermissionBackOffPeriod =
            if (get<FeatureFlags>().isLongBackOffEnabled()) {
                NotificationPermissionUseCase.longBackOffPeriod
            } else {
                NotificationPermissionUseCase.shortBackOffPeriod
            }

        // backOffPeriod is passed in as a computed value rather than resolved through get(), so
        // the period needs no Koin binding of its own. Only permissionsRepository and timeProvider
        // have to be registered elsewhere.
        NotificationPermissionUseCase(
            permissionsRepository = get(),
            timeProvider = get(),
            backOffPeriod = notificationPermissionBackOffPeriod,
        )
    }

    factory {
        PermissionUpdateUseCase(
            permissionsRepository = get(),
            permissionAnalytics = get(),
        )
    }

    factory {
        PermissionToggleUseCase(
            permissionsRepository = get(),
            permissionAnalytics = get(),
        )
    }

    factory {
        AddCustomerContactUseCase(
            customerRepository = get(),
        )
    }

    factory {
        ToggleThreadHiddenUseCase(
            conversationsRepository = get(),
        )
    }

    factory {
        ConversationUseCase(
            repository = get(),
        )
    }

    factory {
        GetConversationUseCase(
            conversationsRepository = get(),
        )
    }

    factory {
        ConversationSetUseCase(
            conversationsRepository = get()
        )
    }

    factory {
        SnoozeConversationUseCase(
            conversationsRepository = get(),
            analyticsManager = get(),
        )
    }

    factory {
        SnoozeConversationsUseCase(
            conversationsRepository = get(),
            analyticsManager = get(),
        )
    }

    factory {
        ConversationThreadUseCase(
            conversationsRepository = get(),
        )
    }

    factory {
        MoveConversationUseCase(
            conversationsRepository = get(),
        )
    }

    // The cast makes the lambda's result type RunWorkflowUseCase, and Koin registers the
    // definition under that type. Consumers must therefore request the interface; asking for
    // RunWorkflowUseCaseImpl would find no matching definition in this module.
    factory {
        RunWorkflowUseCaseImpl(
            workflowRepository = get(),
            analyticsManager = get(),
        ) as RunWorkflowUseCase
    }

}
