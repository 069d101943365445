/*
 * Converts customer API responses into domain models: a full customer with contact details,
 * properties, social profiles and embedded conversations, a paged conversation list, or a list of
 * customers. toCustomer drives the work and calls one private helper per nested part. The helpers
 * map API enums one-to-one onto domain enums, and most turn a null list into an empty one. Photo
 * types and ISO timestamps are delegated to the two injected mappers. No state is kept between
 * calls, so the public methods can be called in any order.
 */
package app.mapper2

import app.date.IsoDateFormatter
import app.logging.PersonName
import com.melvinia.api.model.response.AddressApi
import com.melvinia.api.model.response.ChatEntryApi
import com.melvinia.api.model.response.ChatTypeApi
import com.melvinia.api.model.response.CustomerPropertyApi
import com.melvinia.api.model.response.CustomerPropertyOptionApi
import com.melvinia.api.model.response.CustomerPropertySourceApi
import com.melvinia.api.model.response.CustomerPropertyTypeApi
import com.melvinia.api.model.response.EmailApi
import com.melvinia.api.model.response.EmailLocationApi
import com.melvinia.api.model.response.PhoneApi
import com.melvinia.api.model.response.PhoneLocationApi
import com.melvinia.api.model.response.WebsiteApi
import com.melvinia.api.model.response.customer.CustomerApi
import com.melvinia.api.model.response.customer.CustomerConversationApi
import com.melvinia.api.model.response.customer.CustomerConversationsPageApi
import com.melvinia.api.model.response.customer.GenderApi
import com.melvinia.api.model.response.customer.SocialProfileApi
import com.melvinia.api.model.response.customer.SocialProfileTypeApi
import com.melvinia.domain.model.Address
import com.melvinia.domain.model.ChatEntry
import com.melvinia.domain.model.ChatEntryType
import com.melvinia.domain.model.CustomerProperty
import com.melvinia.domain.model.CustomerPropertyOption
import com.melvinia.domain.model.CustomerPropertySource
import com.melvinia.domain.model.CustomerPropertyType
import com.melvinia.domain.model.Email
import com.melvinia.domain.model.EmailLocation
import com.melvinia.domain.model.Phone
import com.melvinia.domain.model.PhoneLocation
import com.melvinia.domain.model.Website
import com.melvinia.domain.model.customer.Customer
import com.melvinia.domain.model.customer.CustomerConversation
import com.melvinia.domain.model.customer.CustomerConversationsPage
import com.melvinia.domain.model.customer.Gender
import com.melvinia.domain.model.customer.SocialProfile
import com.melvinia.domain.model.customer.SocialProfileType
import com.melvinia.domain.model.id.IdLong
import com.melvinia.domain.model.pagination.Page

/**
 * photoTypeMapper is used only for the customer's photo type. dateTimeMapper is used only for
 * createdAt, updatedAt and each property's lastUpdated.
 */
class CustomerMapper(private val photoTypeMapper: PhotoTypeMapper, private val dateTimeMapper: IsoDateFormatter) {

    /**
     * A missing address maps to null rather than to an empty Address.
     */
    private fun toAddress(api: AddressApi?): Address? {
        return api?.let {
            Address(
                lines = it.lines,
                city = it.city,
                state = it.state,
                postalCode = it.postalCode,
                country = it.country
            )
        }
    }

    /**
     * This is an exhaustive mapping with no else branch. A new API chat type stops compilation
     * until it gets a branch here, and the same holds for the other enum mappers below.
     */
    private fun toChatEntryType(api: ChatTypeApi): ChatEntryType {
        return when (api) {
            ChatTypeApi.AIM -> ChatEntryType.AIM
            ChatTypeApi.TALK -> ChatEntryType.TALK
            ChatTypeApi.ICQ -> ChatEntryType.ICQ
            ChatTypeApi.XMPP -> ChatEntryType.XMPP
            ChatTypeApi.MSN -> ChatEntryType.MSN
            ChatTypeApi.SKYPE -> ChatEntryType.SKYPE
            ChatTypeApi.YAHOO -> ChatEntryType.YAHOO
            ChatTypeApi.QQ -> ChatEntryType.QQ
            ChatTypeApi.OTHER -> ChatEntryType.OTHER
        }
    }

    /**
     * A null list becomes an empty list. Chat ids are passed through as they are, while email and
     * phone ids are wrapped in IdLong.
     */
    private fun toChatEntries(list: List<ChatEntryApi>?): List<ChatEntry> {
        return list?.map {
            ChatEntry(
                id = it.id,
                value = it.value,
                type = toChatEntryType(it.type)
            )
        }.orEmpty()
    }

    private fun toEmailLocation(api: EmailLocationApi): EmailLocation {
        return when (api) {
            EmailLocationApi.HOME -> EmailLocation.HOME
            EmailLocationApi.WORK -> EmailLocation.WORK
            EmailLocationApi.OTHER -> EmailLocation.OTHER
        }
    }

    /**
     * Null input yields an empty list. For example, one email with isDefault false comes out as
     * the default. Two emails both flagged false come out with neither as default, and two flagged
     * emails both stay default.
     */
    private fun toEmails(list: List<EmailApi>?): List<Email> {
        return list?.map {
            Email(
                id = IdLong(it.id),
                value = it.value,
                location = toEmailLocation(it.location),
                // a single email is always treated as the default one
                isDefault = it.isDefault || list.size == 1
            )
        }.orEmpty()
    }

    private fun toGender(api: GenderApi): Gender {
        return when (api) {
            GenderApi.MALE -> Gender.MALE
            GenderApi.FEMALE -> Gender.FEMALE
            GenderApi.UNKNOWN -> Gender.UNKNOWN
        }
    }

    private fun toPhoneLocation(api: PhoneLocationApi): PhoneLocation {
        return when (api) {
            PhoneLocationApi.WORK -> PhoneLocation.WORK
            PhoneLocationApi.HOME -> PhoneLocation.HOME
            PhoneLocationApi.MOBILE -> PhoneLocation.MOBILE
            PhoneLocationApi.FAX -> PhoneLocation.FAX
            PhoneLocationApi.PAPER -> PhoneLocation.PAPER
            PhoneLocationApi.OTHER -> PhoneLocation.OTHER
        }
    }

    /**
     * A null list becomes an empty list. Phone ids are wrapped in IdLong, and locations are mapped
     * one-to-one.
     */
    private fun toPhones(list: List<PhoneApi>?): List<Phone> {
        return list?.map {
            Phone(
                value = it.value,
                id = IdLong(it.id),
                location = toPhoneLocation(it.location)
            )
        }.orEmpty()
    }

    /**
     * A null list becomes an empty list. lastUpdated is parsed only when it is present, so an
     * absent timestamp stays null and never reaches the parser.
     */
    private fun toCustomerProperties(list: List<CustomerPropertyApi>?): List<CustomerProperty> {
        return list?.map {
            CustomerProperty(
                source = toCustomerPropertySource(it.source),
                options = toCustomerPropertyOptions(it.options),
                type = toCustomerPropertyType(it.type),
                slug = it.slug,
                name = it.name,
                value = it.value,
                text = it.text,
                lastUpdated = it.lastUpdated?.let(dateTimeMapper::parseDateTime)
            )
        }.orEmpty()
    }

    /**
     * Unlike the other list mappers, this one returns null for a null list. A property therefore
     * keeps the difference between having no options and having an empty option list.
     */
    private fun toCustomerPropertyOptions(options: List<CustomerPropertyOptionApi>?): List<CustomerPropertyOption>? {
        return options?.map {
            CustomerPropertyOption(
                id = it.id,
                label = it.label
            )
        }
    }

    /**
     * Only the source name is copied, and a missing source stays null.
     */
    private fun toCustomerPropertySource(api: CustomerPropertySourceApi?): CustomerPropertySource? {
        return api?.let { CustomerPropertySource(name = it.name) }
    }

    private fun toCustomerPropertyType(api: CustomerPropertyTypeApi): CustomerPropertyType {
        return when (api) {
            CustomerPropertyTypeApi.BOOL -> CustomerPropertyType.BOOL
            CustomerPropertyTypeApi.DATE -> CustomerPropertyType.DATE
            CustomerPropertyTypeApi.DROPDOWN -> CustomerPropertyType.DROPDOWN
            CustomerPropertyTypeApi.NUMBER -> CustomerPropertyType.NUMBER
            CustomerPropertyTypeApi.TEXT -> CustomerPropertyType.TEXT
            CustomerPropertyTypeApi.URL -> CustomerPropertyType.URL
            CustomerPropertyTypeApi.UNKNOWN -> CustomerPropertyType.UNKNOWN
        }
    }

    private fun toSocialProfileType(api: SocialProfileTypeApi): SocialProfileType {
        return when (api) {
            SocialProfileTypeApi.TWITTER -> SocialProfileType.TWITTER
            SocialProfileTypeApi.FACEBOOK -> SocialProfileType.FACEBOOK
            SocialProfileTypeApi.LINKEDIN -> SocialProfileType.LINKEDIN
            SocialProfileTypeApi.ABOUTME -> SocialProfileType.ABOUTME
            SocialProfileTypeApi.GOOGLE -> SocialProfileType.GOOGLE
            SocialProfileTypeApi.GOOGLEPLUS -> SocialProfileType.GOOGLEPLUS
            SocialProfileTypeApi.TUNGLEME -> SocialProfileType.TUNGLEME
            SocialProfileTypeApi.QUORA -> SocialProfileType.QUORA
            SocialProfileTypeApi.FOURSQUARE -> SocialProfileType.FOURSQUARE
            SocialProfileTypeApi.YOUTUBE -> SocialProfileType.YOUTUBE
            SocialProfileTypeApi.FLICKR -> SocialProfileType.FLICKR
            SocialProfileTypeApi.OTHER -> SocialProfileType.OTHER
        }
    }

    /**
     * A null list becomes an empty list. Profile ids are passed through without wrapping.
     */
    private fun toSocialProfiles(list: List<SocialProfileApi>?): List<SocialProfile> {
        return list?.map {
            SocialProfile(
                id = it.id,
                url = it.url,
                type = toSocialProfileType(it.type)
            )
        }.orEmpty()
    }

    /**
     * A null list becomes an empty list, and only the id and value are copied.
     */
    private fun toWebsites(list: List<WebsiteApi>?): List<Website> {
        return list?.map {
            Website(id = it.id, value = it.value)
        }.orEmpty()
    }

    /**
     * toCustomer and toCustomerConversationsPage share this helper, so a change here affects both
     * the embedded conversation list and the paged one.
     */
    private fun toCustomerConversation(api: CustomerConversationApi): CustomerConversation {
        return CustomerConversation(
            id = IdLong(api.id),
            subject = api.subject,
            displaySubject = api.displaySubject,
            preview = api.preview,
            displayDate = api.displayDate
        )
    }

    /**
     * Each nested part is delegated to the helpers above. conversationCount is copied from the API
     * rather than counted from the embedded list, so the two can differ, for example a count of 12
     * alongside 3 embedded conversations.
     */
    fun toCustomer(item: CustomerApi): Customer {
        return Customer(
            id = IdLong(item.id),
            name = PersonName(item.firstName, item.lastName),
            gender = toGender(item.gender),
            age = item.age,
            background = item.background,
            location = item.location,
            organization = item.organization,
            jobTitle = item.jobTitle,
            properties = toCustomerProperties(item.properties),
            photoUrl = item.photoUrl,
            photoType = photoTypeMapper.toPhotoType(item.photoType),
            emails = toEmails(item.emails),
            phones = toPhones(item.phones),
            chats = toChatEntries(item.chats),
            socialProfiles = toSocialProfiles(item.socialProfiles),
            websites = toWebsites(item.websites),
            address = toAddress(item.address),
            conversations = item.conversations?.map {
                // Null conversations stay null instead of becoming empty, unlike emails or phones,
                // so callers can tell an absent list from an empty one.
                toCustomerConversation(it)
            },
            conversationCount = item.conversationCount,
            displayName = item.displayName,
            createdAt = item.createdAt?.let(dateTimeMapper::parseDateTime),
            updatedAt = item.updatedAt?.let(dateTimeMapper::parseDateTime)
        )
    }

    /**
     * The page number is wrapped in Page, pages and count are copied unchanged, and each item goes
     * through toCustomerConversation.
     */
    fun toCustomerConversationsPage(item: CustomerConversationsPageApi): CustomerConversationsPage {
        return CustomerConversationsPage(
            page = Page(item.page),
            pages = item.pages,
            count = item.count,
            items = item.items.map {
                toCustomerConversation(it)
            }
        )
    }

    /**
     * Maps each customer through toCustomer in input order. An empty input gives an empty list.
     */
    fun toCustomers(items: List<CustomerApi>): List<Customer> {
        return items.map { toCustomer(it) }
    }
}
