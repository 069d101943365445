/*
 * Combines the SDK's full persisted state with the two narrower views that other code reads,
 * storage.BeaconDatastore and storage.ContactFormDatastore. Implementations supply the getters and
 * setters. The narrower views' answers are derived here from those members, so they follow
 * whatever the store holds: the device id is the install id, the suggested articles are the
 * article suggestion overrides, and a message draft exists while the contact form draft is not
 * empty. The user agent prefix, the missing extra agent part and an inactive chat are fixed
 * defaults here.
 */
package store

import com.melvinia.beacon.internal.core.model.BeaconAuthType
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.ChatConfigApi
import com.melvinia.beacon.internal.core.model.ContactFormConfigApi
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.model.BeaconUser
import com.melvinia.beacon.model.EMPTY_PREFILLED_FORM
import com.melvinia.beacon.model.PreFilledForm
import com.melvinia.beacon.model.SuggestedArticle

/**
 * The SDK's store (beacon.datastore.BeaconDataStore keeps it in preferences): the beacon, its config, the customer,
 * the push token, the forms. What the network layer and navigation read (storage.BeaconDatastore) comes from it.
 */
interface BeaconDatastore : storage.BeaconDatastore, storage.ContactFormDatastore {
    fun getAppId(): String
    fun getContactFormDraft(): PreFilledForm
    fun setContactFormDraft(value: PreFilledForm)
    fun setConfig(value: BeaconConfigApi)
    fun getBeaconId(): String
    fun setBeaconId(value: String)
    fun shouldIdentifyCustomer(): Boolean
    fun setShouldIdentifyCustomer(identify: Boolean)
    fun isPushTokenRegistered(): Boolean
    fun setPushTokenRegistered(registered: Boolean)
    fun getPushToken(): String
    fun setPushToken(value: String)
    /**
     * email is non-null while name may be null, and identify sets both in one call.
     */
    val email: String
    fun setEmail(value: String)
    fun hasEmail(): Boolean
    fun identify(email: String, name: String?)
    val name: String?
    fun setName(name: String?)
    fun getDocsBaseUrl(): String
    fun getCompanyName(): String
    fun getAgents(): List<BeaconAgent>
    fun setAgents(value: List<BeaconAgent>)
    fun isPreviousMessagesEnabled(): Boolean
    fun setSessionAttributes(value: Map<String, String>)
    fun getSessionAttributes(): Map<String, String>
    fun clearSessionAttributes()
    fun onIdentified(isIdentifed: Boolean)
    fun getPrefillForm(): PreFilledForm
    fun clearPrefillForm()
    fun isShowPrefilledCustomFields(): Boolean
    fun getSignature(): String
    fun setSignature(value: String)
    fun isVisitor(): Boolean
    fun isMessagingEnabled(): Boolean
    fun isMessagingOverrideEnabled(): Boolean
    fun isDocsEnabled(): Boolean
    fun getChatConfig(): ChatConfigApi
    fun getAuthType(): BeaconAuthType
    fun getArticleSuggestionOverrides(): List<SuggestedArticle>
    fun getContactForm(): ContactFormConfigApi
    /**
     * storage.ContactFormDatastore's config is read through getContactForm, so an implementation
     * needs to supply only that one member.
     */
    override fun contactFormConfig(): ContactFormConfigApi = getContactForm()
    fun getInstallId(): String
    fun hasPreviousConversations(): Boolean
    fun setHasPreviousConversations(has: Boolean)
    val user: BeaconUser
    fun getMergedConfig(): BeaconConfigApi
    fun reset()
    fun isLoggingEnabled(): Boolean
    fun setLoggingEnabled(enabled: Boolean)

    /** The device is known to the API by the install id. */
    override fun deviceId(): String = getInstallId()

    /**
     * Each implementation reports this same prefix unless it overrides it, and extraAgentPart adds
     * nothing after it.
     */
    override fun userAgentPrefix(): String = "Beacon-SDK"

    override fun extraAgentPart(): String? = null

    override fun isChatActive(): Boolean = false

    /**
     * The draft is compared with != against EMPTY_PREFILLED_FORM, so it counts only when its
     * equals says it differs from that value; a draft reset to it reports none.
     */
    override fun hasMessageDraft(): Boolean = getContactFormDraft() != EMPTY_PREFILLED_FORM

    /** The articles the host suggests on Beacon's home. */
    override fun getSuggestedArticles(): List<SuggestedArticle> = getArticleSuggestionOverrides()
}
