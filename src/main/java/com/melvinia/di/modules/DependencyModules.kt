/*
 * Registers the app's data and UI mappers with Koin so other code can obtain them by type instead
 * of building them itself. Every entry is a factory, so each resolution creates a fresh instance
 * and no mapper state is shared between consumers. Constructor arguments come from get(), which
 * Koin resolves by parameter type only when a factory runs. Declaration order inside the module
 * therefore does not matter, but a type with no definition fails only at that moment. The UI
 * mappers are added to the same module through a private extension called at the end of the module
 * block.
 */
package com.melvinia.di.modules

import com.melvinia.presentation.features.profile.customer.CustomerProfileItemsBuilder
import app.mapper2.CompanyMapper
import app.compose.mapper.ComposeStateMapper
import app.compose.mapper.CreateDraftMessageTypeMapper
import app.compose.mapper.DeleteMessageTypeMapper
import app.compose.mapper.PublishMessageTypeMapper
import app.compose.mapper.UpdateMessageTypeMapper
import app.conversation.html.HtmlEncoder
import app.conversation.mapper.HtmlLinkifier
import app.mapper2.AssigneeMapper
import mapper.AttachmentMapper
import app.mapper2.ConversationMapper
import app.mapper2.ConversationThreadMapper
import app.mapper2.CreatedByMapper
import app.mapper2.CustomFieldMapper
import app.mapper2.CustomerMapper
import app.date.IsoDateFormatter
import app.mapper2.ConversationThreadMapper2 as DateMapper
import app.mapper2.DayNightStyleMapper
import app.mapper2.ForwardSourceTypeMapper
import app.mapper2.MailboxMapper
import app.mapper2.MessageDraftMapper
import app.mapper2.NotificationMapper
import app.mapper2.NotificationsStateMapper
import app.mapper2.PhotoTypeMapper
import app.mapper2.SavedReplyMapper
import mapper.StatusTypeMapper
import app.mapper2.TagMapper
import app.mapper2.TicketAssigneeMapper
import app.mapper2.TicketSourceMapper
import app.mapper2.TicketStatusMapper
import app.mapper2.UserInfoMapper
import mapper.UserMapper
import app.mapper2.UserPermissionMapper
import app.mapper2.WorkflowPageMapper
import net.melvinia.android.R
import org.koin.core.module.Module
import org.koin.dsl.module
import app.snooze.SnoozeBulkStateMapper
import app.strings.StringProvider
import app.time.FutureTimeFormatter
import app.presentation.mapper.AddresseeUiMapper
import app.presentation.mapper.ConversationSnippetUiMapper
import app.presentation.mapper.ConversationSummaryUiMapper
import uimapper.ConversationUiMapper
import app.presentation.mapper.CustomFieldUiMapper
import app.presentation.mapper.CustomerUiMapper
import app.presentation.mapper.EmailUiMapper
import app.presentation.mapper.LogoutReasonUiMapper
import app.presentation.mapper.RatingUiMapper
import app.presentation.mapper.SnoozeUiMapper
import app.presentation.mapper.StatusUiMapper
import app.presentation.mapper.StyleUiMapper
import app.presentation.mapper.TagUiMapper
import app.presentation.mapper.UserAttachmentUiMapper
import app.presentation.mapper.UserUiMapper

/**
 * StringProvider is resolved below but not defined here, so this module must be loaded together
 * with whichever module provides it.
 */
val mapperModule = module {
    // The legacy customer-list mapper (ConversationListRepository's), distinct from app.mapper2.CustomerMapper.
    factory { app.customers.CustomerMapper() }
    // MailboxCustomFieldsRepositoryImpl's users mapper (imported there as UsersMapper).
    factory { app.mapper2.MailboxMapper2(get()) }
    // Customer summary mapper of ConversationRepositoryImpl / CustomerRepositoryImpl.
    factory { app.mapper2.CustomerMapper2(get()) }
    factory { CompanyMapper() }
    factory { UserPermissionMapper() }
    factory { UserMapper() }
    // All three constructor arguments are looked up by type when a UserInfoMapper is requested.
    factory { UserInfoMapper(get(), get(), get()) }
    factory { DayNightStyleMapper() }
    factory { CustomFieldMapper() }
    factory {
        // The typed locals pin the argument order for MailboxMapper: the ticket status mapper
        // first, then the ticket assignee mapper.
        val ticketAssigneeMapper: TicketAssigneeMapper = get()
        val ticketStatusMapper: TicketStatusMapper = get()
        MailboxMapper(ticketStatusMapper, ticketAssigneeMapper)
    }
    factory { WorkflowPageMapper() }
    factory { StatusTypeMapper() }
    factory { TicketStatusMapper() }
    factory { PhotoTypeMapper() }
    // Declared under HtmlEncoder, so consumers asking for HtmlEncoder receive an HtmlLinkifier,
    // while a request for HtmlLinkifier itself finds no definition here.
    factory<HtmlEncoder> { HtmlLinkifier() }
    factory { CustomerMapper(get(), get()) }
    factory { TagMapper(get()) }
    factory { ForwardSourceTypeMapper() }
    factory { AssigneeMapper() }
    factory { CreatedByMapper() }
    factory { TicketAssigneeMapper() }
    factory { ConversationThreadMapper(get(), get(), get(), get(), get()) }
    // Nine dependencies, each resolved by type; parameters of the same type each receive their own
    // new instance from the same factory.
    factory { ConversationMapper(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { NotificationMapper() }
    factory { MessageDraftMapper() }
    factory { EmailUiMapper() }
    factory { TicketSourceMapper() }
    // DateMapper is an import alias, so this definition is keyed by ConversationThreadMapper2 and
    // stays separate from ConversationThreadMapper.
    factory { DateMapper(get(), get(), get()) }
    factory { IsoDateFormatter() }
    factory { NotificationsStateMapper() }
    factory { AttachmentMapper() }
    factory { SavedReplyMapper() }
    // Runs with this module as receiver, so the UI mapper factories land in mapperModule rather
    // than a separate module.
    addUiMappers()
}

private fun Module.addUiMappers() {
    factory { ConversationUiMapper() }
    factory { CustomerUiMapper(get()) }
    factory {
        val stringProvider: StringProvider = get()
        // Read every time a ComposeStateMapper is resolved, so the text is whatever StringProvider
        // returns at that moment.
        val joinWith = stringProvider.getString(R.string.at)
        // The formatter is built inline rather than registered, so only ComposeStateMapper
        // receives one configured with this join string; the first argument is passed as an empty
        // string.
        val strings = FutureTimeFormatter.FutureTimeFormatterStrings("", joinWith)
        val futureTimeFormatter = FutureTimeFormatter(strings)

        // Of the ten arguments only the sixth is supplied directly, so the formatter must stay in
        // that position to match the constructor; the other nine come from Koin by type.
        ComposeStateMapper(
            get(),
            get(),
            get(),
            get(),
            get(),
            futureTimeFormatter,
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { CreateDraftMessageTypeMapper(get()) }
    factory { DeleteMessageTypeMapper() }
    factory { PublishMessageTypeMapper() }
    factory { UpdateMessageTypeMapper(get()) }
    factory { CustomFieldUiMapper(get()) }
    factory { StyleUiMapper() }
    factory { LogoutReasonUiMapper() }
    factory { AddresseeUiMapper(get()) }
    factory { TagUiMapper(get()) }
    factory { UserAttachmentUiMapper(get()) }
    // Two arguments resolved by type, like the other UI mappers in this extension.
    factory { CustomerProfileItemsBuilder(get(), get()) }
    factory { RatingUiMapper(get()) }
    factory {
        SnoozeUiMapper(get())
    }
    factory { UserUiMapper() }
    // Five dependencies resolved by type each time a ConversationSummaryUiMapper is requested.
    factory { ConversationSummaryUiMapper(get(), get(), get(), get(), get()) }
    factory { StatusUiMapper() }
    factory {
        SnoozeBulkStateMapper(get())
    }
    factory { ConversationSnippetUiMapper() }
}
