/*
 * Persists the SDK's state in one SharedPreferences instance: user identity fields, the Beacon
 * config and its overrides, agents, session attributes, forms, the push token and several flags,
 * each under a fixed key from the companion object. Simple values are stored directly, while
 * structured values are written as JSON and read back through MoshiParserFactory adapters, and
 * reads fall back to an empty or sentinel default when the stored string is blank. Construction
 * first makes sure an install ID exists and then runs the SDK upgrade check. Every write of a user
 * field goes through saveAndIdentify, which also sets the should-identify flag. Config getters
 * combine the stored config with the stored overrides, and a change of beacon ID clears the cached
 * config and agents.
 */
package beacon.datastore

import android.content.SharedPreferences
import app.chat.data.UuidGenerator
import com.melvinia.beacon.internal.core.model.BeaconAuthType
import com.melvinia.beacon.internal.core.model.BeaconConfigApi
import com.melvinia.beacon.internal.core.model.ChatConfigApi
import com.melvinia.beacon.internal.core.model.ContactFormConfigApi
import com.melvinia.beacon.internal.core.model.SdkVersion
import com.melvinia.beacon.internal.core.model.invalidBeacon
import com.melvinia.beacon.internal.domain.model.BeaconAgent
import com.melvinia.beacon.model.BeaconConfigOverrides
import com.melvinia.beacon.model.BeaconUser
import com.melvinia.beacon.model.EMPTY_PREFILLED_FORM
import com.melvinia.beacon.model.PreFilledForm
import com.melvinia.beacon.model.SuggestedArticle
import com.melvinia.beacon.model.emptyBeaconConfigOverrides
import log.Logger
import network.config.getStringOrDefault
import network.config.getStringOrEmpty
import com.melvinia.common.extensions.isValidEmail
import parsing.ParserFactory
import store.BeaconDatastore

/**
 * Only prefs is required, because every other collaborator has a default; sdkUpgradeCallback
 * defaults to ConfigResetOnUpgrade, which replaces the stored config with invalidBeacon when an
 * upgrade is detected.
 */
internal class BeaconDataStore constructor(
  private val prefs: SharedPreferences,
  private val sessionAttributeMapCleaner: SessionAttributeMapCleaner = SessionAttributeMapCleaner(),
  private val userSpecialAttributesValidator: UserSpecialAttributesValidator = UserSpecialAttributesValidator(
    EmailUiMapper.instance.createValidator()
  ),
  private val sdkUpgradeCallback: SdkUpgradeCallback = ConfigResetOnUpgrade(),
  private val parser: ParserFactory = MoshiParserFactory,
  private val uuidIdGenerator: UuidGenerator = UuidGenerator()
) : BeaconDatastore {

  /**
   * This runs inside the constructor, so the upgrade callback gets this instance before
   * construction ends; it works because the constructor properties, prefs included, are assigned
   * before init runs.
   */
  init {
    ensureInstallId()
    checkSdkUpgrade()
  }

  override fun getAppId(): String = prefs.getStringOrEmpty(STORE_APP_ID)
  internal fun setAppId(value: String) {
    prefs.edit().putString(STORE_APP_ID, value).apply()
  }

  /**
   * Blank stored text gives EMPTY_PREFILLED_FORM, and so does a parse that yields null.
   */
  override fun getContactFormDraft(): PreFilledForm = prefs.getStringOrEmpty(STORE_SAVED_CONTACT_FORM_DRAFT)
    .takeIf { it.isNotBlank() }
    ?.let { MoshiParserFactory.adapterFor(PreFilledForm::class.java).parseJson(it) as PreFilledForm? }
    ?: EMPTY_PREFILLED_FORM

  override fun setContactFormDraft(value: PreFilledForm) {
    prefs.edit()
      .putString(STORE_SAVED_CONTACT_FORM_DRAFT, MoshiParserFactory.adapterFor(PreFilledForm::class.java).writeJson(value))
      .apply()
  }

  override fun setConfig(value: BeaconConfigApi) {
    val config = MoshiParserFactory.adapterFor(BeaconConfigApi::class.java)
      .writeJson(value)

    // Unlike the apply calls used elsewhere, commit blocks until the write finishes and returns a
    // success flag, which is not used here.
    prefs.edit().putString(STORE_CONFIG, config).commit()
  }

  override fun getBeaconId(): String {
    return prefs.getStringOrEmpty(STORE_BEACON_ID)
  }

  override fun setBeaconId(value: String) {
    // The current ID is read before the write so the two values can be compared; for example,
    // switching from "a" to "b" clears the agents and config, while setting "a" again keeps them.
    val current = getBeaconId()
    prefs.edit().putString(STORE_BEACON_ID, value).apply()

    if (current != value) {
      clearCachedBeacon()
    }
  }

  override fun shouldIdentifyCustomer(): Boolean =
    prefs.getBoolean(STORE_SHOULD_IDENTIFY_CUSTOMER, false)

  override fun setShouldIdentifyCustomer(identify: Boolean) {
    prefs
      .edit()
      .putBoolean(STORE_SHOULD_IDENTIFY_CUSTOMER, identify)
      .apply()
  }

  override fun isPushTokenRegistered(): Boolean =
    prefs.getBoolean(STORE_PUSH_TOKEN_REGISTERED, false)

  override fun setPushTokenRegistered(registered: Boolean) {
    prefs.edit().putBoolean(STORE_PUSH_TOKEN_REGISTERED, registered).apply()
  }

  override fun getPushToken(): String = prefs.getStringOrEmpty(STORE_PUSH_TOKEN)

  override fun setPushToken(value: String) {
    prefs.edit().putString(STORE_PUSH_TOKEN, value).apply()
  }

  /**
   * Returns an empty string, never null, when no email is stored; hasEmail relies on that.
   */
  override val email: String
    get() = prefs.getStringOrEmpty(STORE_EMAIL)

  override fun setEmail(value: String) {
    // There are three outcomes: a blank value removes the key without touching the identify flag,
    // a value that passes isValidEmail is stored and flags identification, and any other value is
    // only logged, so the previous email stays.
    if (value.isBlank()) {
      prefs.edit().remove(STORE_EMAIL).apply()
      Logger.info("Email is empty/blank so removing")
    } else if (value.isValidEmail()) {
      saveAndIdentify(STORE_EMAIL, value)
    } else {
      Logger.info("Email: $value *not* saved as was invalid")
    }
  }

  override fun hasEmail(): Boolean = email.isNotEmpty()

  override fun identify(email: String, name: String?) {
    // The user stops being a visitor before anything else is saved; setName stores the name, or
    // removes it when null, and flags identification.
    setVisitor(false)
    setName(name)
    // This must be read before setEmail below overwrites the key, or the signature check would
    // compare the new email with itself.
    val previousEmail = this.email
    // A signature belongs to the previous email, so drop it when the email changes
    if (previousEmail != email && getSignature().isNotEmpty()) {
      Logger.info("The signature associated with the previous Email: $previousEmail has been removed")
      setSignature("")
    }
    setEmail(email)
  }

  override val name: String?
    get() = prefs.getString(STORE_NAME, null)

  /**
   * A null name removes the key, so the name getter then returns null.
   */
  override fun setName(name: String?) {
    saveAndIdentify(STORE_NAME, name)
  }

  internal val avatar: String?
    get() = prefs.getString(STORE_AVATAR, null)

  internal fun setAvatar(avatar: String?) {
    saveAndIdentify(STORE_AVATAR, avatar)
  }

  internal val company: String?
    get() = prefs.getString(STORE_COMPANY, null)

  internal fun setCompany(company: String?) {
    saveAndIdentify(STORE_COMPANY, company)
  }

  internal val jobTitle: String?
    get() = prefs.getString(STORE_JOB_TITLE, null)

  internal fun setJobTitle(jobTitle: String?) {
    this.saveAndIdentify(STORE_JOB_TITLE, jobTitle)
  }

  /**
   * The attributes are stored as one JSON object string; a blank value or a null parse gives an
   * empty map.
   */
  internal val userAttributes: Map<String, String>
    get() = (prefs.getStringOrEmpty(STORE_USER_ATTRIBUTES)
      .takeIf { it.isNotBlank() }
      ?.let {
        MoshiParserFactory.adapterForGeneric(Map::class.java, String::class.java, String::class.java)
          .parseJson(it) as Map<String, String>?
      }
      ?: emptyMap()).toMap()

  internal fun setUserAttributes(value: Map<String, String>) {
    saveAndIdentify(
      STORE_USER_ATTRIBUTES,
      MoshiParserFactory.adapterForGeneric(Map::class.java, String::class.java, String::class.java).writeJson(value)
    )
  }

  /**
   * This reads the merged config, so overrides apply, whereas getCompanyName reads the stored
   * config without them.
   */
  override fun getDocsBaseUrl(): String = getMergedConfig().docsConfig.baseDocsUrl

  override fun getCompanyName(): String = getStoredConfig().companyName

  /**
   * A blank value gives an empty list; clearCachedBeacon writes an empty list here when the beacon
   * ID changes.
   */
  override fun getAgents(): List<BeaconAgent> {
    val stored = prefs.getStringOrEmpty(STORE_AGENTS)
    return stored.takeIf { it.isNotBlank() }
      ?.let {
        MoshiParserFactory.adapterForGeneric(List::class.java, BeaconAgent::class.java)
          .parseJson(it) as List<BeaconAgent>?
      }
      ?: emptyList()
  }

  override fun setAgents(value: List<BeaconAgent>) {
    val agents = MoshiParserFactory.adapterForGeneric(List::class.java, BeaconAgent::class.java).writeJson(value)
    prefs.edit().putString(STORE_AGENTS, agents).apply()
  }

  override fun isPreviousMessagesEnabled(): Boolean {
    return getConfigOverrides().enablePreviousMessages
  }

  override fun setSessionAttributes(value: Map<String, String>) {
    // The cleaner drops entries with a blank key, a key over 200 characters or a value over 10000
    // characters; for example, {"": "x", "plan": "pro"} is stored as {"plan":"pro"}.
    val sessionAttributes = sessionAttributeMapCleaner.cleanSessionAttributes(value)
    val json = MoshiParserFactory.adapterForGeneric(Map::class.java, String::class.java, String::class.java)
      .writeJson(sessionAttributes)
    prefs.edit().putString(STORE_SESSION_ATTRIBUTES, json).apply()
  }

  override fun getSessionAttributes(): Map<String, String> {
    val content = prefs.getStringOrEmpty(STORE_SESSION_ATTRIBUTES)
    return if (content.isBlank()) {
      emptyMap()
    } else {
      val result =
        MoshiParserFactory.adapterForGeneric(Map::class.java, String::class.java, String::class.java)
          .parseJson(content) as Map<String, String>?
          ?: emptyMap<String, String>()
      result.toMap()
    }
  }

  override fun clearSessionAttributes() {
    // This writes an empty JSON object rather than removing the key; getSessionAttributes reads it
    // back as an empty map.
    setSessionAttributes(hashMapOf())
  }

  /**
   * When a visitor is confirmed as identified, the stored name and email are cleared: setName("")
   * stores an empty string and flags identification, while setEmail("") removes the key. The
   * contact form draft is cleared in every case.
   */
  override fun onIdentified(isIdentifed: Boolean) {
    if (isVisitor() && isIdentifed) {
      setName("")
      setEmail("")
    }

    setContactFormDraft(EMPTY_PREFILLED_FORM)
  }

  /**
   * A blank value, or a parse that yields null, gives EMPTY_PREFILLED_FORM.
   */
  override fun getPrefillForm(): PreFilledForm {
    val content = prefs.getStringOrEmpty(STORE_PREFILL_FORM)
    return if (content.isBlank()) {
      EMPTY_PREFILLED_FORM
    } else {
      MoshiParserFactory.adapterFor(PreFilledForm::class.java).parseJson(content) as PreFilledForm?
        ?: EMPTY_PREFILLED_FORM
    }
  }

  internal fun setPrefillForm(value: PreFilledForm) {
    val prefillForm = MoshiParserFactory.adapterFor(PreFilledForm::class.java).writeJson(value)
    prefs.edit().putString(STORE_PREFILL_FORM, prefillForm).apply()
  }

  override fun clearPrefillForm() {
    setPrefillForm(EMPTY_PREFILLED_FORM)
  }

  /**
   * Defaults to true when nothing has been stored under this key.
   */
  override fun isShowPrefilledCustomFields(): Boolean =
    prefs.getBoolean(STORE_SHOW_PREFILLED_CUSTOM_FIELDS, true)

  override fun getSignature(): String =
    prefs.getStringOrEmpty(STORE_SIGNATURE)

  override fun setSignature(value: String) {
    prefs.edit().putString(STORE_SIGNATURE, value).apply()
  }

  /**
   * Defaults to true, so a fresh install counts as a visitor until identify calls
   * setVisitor(false); reset sets it back to true.
   */
  override fun isVisitor(): Boolean = prefs.getBoolean(STORE_IS_VISITOR, true)

  override fun isMessagingEnabled(): Boolean {
    return getMergedConfig().messagingEnabled
  }

  override fun isMessagingOverrideEnabled(): Boolean {
    // A null override counts as enabled.
    return getConfigOverrides().messagingEnabled ?: true
  }

  override fun isDocsEnabled(): Boolean = getMergedConfig().docsEnabled

  /**
   * This, getAuthType and getContactForm all read from the merged config, so stored overrides take
   * effect.
   */
  override fun getChatConfig(): ChatConfigApi {
    return getMergedConfig().messaging.chat
  }

  override fun getAuthType(): BeaconAuthType =
    getMergedConfig().messaging.authType

  /**
   * A blank value, or a null parse, gives an empty list.
   */
  override fun getArticleSuggestionOverrides(): List<SuggestedArticle> {
    val stored = prefs.getStringOrEmpty(STORE_ARTICLE_SUGGESTION_OVERRIDES)
    return stored.takeIf { it.isNotBlank() }
      ?.let {
        MoshiParserFactory.adapterForGeneric(List::class.java, SuggestedArticle::class.java)
          .parseJson(it) as List<SuggestedArticle>?
      }
      ?: emptyList()
  }

  override fun getContactForm(): ContactFormConfigApi {
    return getMergedConfig().messaging.contactForm
  }

  override fun getInstallId(): String =
    prefs.getStringOrEmpty(STORE_INSTALL_ID)

  internal fun setInstallId(value: String) {
    prefs.edit().putString(STORE_INSTALL_ID, value).apply()
  }

  /**
   * A new UUID is generated only when no ID is stored, so an existing ID is kept across
   * constructions; reset empties the ID first so that this generates a fresh one.
   */
  internal fun ensureInstallId() {
    val installId = getInstallId()
    if (installId.isEmpty()) {
      setInstallId(uuidIdGenerator.generate())
    }
  }

  internal fun setVisitor(visitor: Boolean) {
    prefs.edit().putBoolean(STORE_IS_VISITOR, visitor).apply()
  }

  override fun hasPreviousConversations(): Boolean =
    prefs.getBoolean(STORE_HAS_PREVIOUS_CONVERSATIONS, false)

  override fun setHasPreviousConversations(has: Boolean) {
    prefs.edit().putBoolean(STORE_HAS_PREVIOUS_CONVERSATIONS, has).apply()
  }

  /**
   * Assembled from six separate preference reads; fields that are missing come back as null,
   * except email, which comes back as an empty string.
   */
  override val user: BeaconUser
    get() = BeaconUser(
      email,
      name,
      company,
      jobTitle,
      avatar,
      userAttributes
    )

  /**
   * A blank value gives emptyBeaconConfigOverrides().
   */
  internal fun getConfigOverrides(): BeaconConfigOverrides {
    val stored = prefs.getStringOrEmpty(STORE_CONFIG_OVERRIDES)
    return stored.takeIf { it.isNotBlank() }
      ?.let { MoshiParserFactory.adapterFor(BeaconConfigOverrides::class.java).parseJson(it) as BeaconConfigOverrides? }
      ?: emptyBeaconConfigOverrides()
  }

  /**
   * Returns the stored config with the stored overrides applied
   */
  override fun getMergedConfig(): BeaconConfigApi {
    val storedConfig = getStoredConfig()
    val overrides = getConfigOverrides()
    return storedConfig.withOverrides(overrides)
  }

  /**
   * A blank value, or a null parse, gives invalidBeacon, the same sentinel that clearCachedBeacon
   * and ConfigResetOnUpgrade write.
   */
  internal fun getStoredConfig(): BeaconConfigApi {
    val stored = prefs.getStringOrEmpty(STORE_CONFIG)
    return stored.takeIf { it.isNotBlank() }
      ?.let { MoshiParserFactory.adapterFor(BeaconConfigApi::class.java).parseJson(it) as BeaconConfigApi? }
      ?: invalidBeacon
  }

  /**
   * Runs the upgrade callback when the SDK version is newer than the stored one,
   * then stores the current SDK version
   */
  private fun checkSdkUpgrade() {
    // When no version is stored yet, readSdkVersion returns SdkVersion.DEFAULT, so the first run
    // compares against that default.
    val oldSdkVersion = readSdkVersion()
    val newSdkVersion = SdkVersion("6.0.1")
    // runIfUpgraded invokes the action only when newVersion.compareTo(oldVersion) returns exactly
    // 1, so an equal or newer stored version skips the callback.
    SdkUpgradeChecker.runIfUpgraded(oldSdkVersion, newSdkVersion) {
      sdkUpgradeCallback.upgrade(this)
    }
    // The version is saved after the callback and whether or not an upgrade happened, so the
    // callback fires once per version increase; if the callback throws, the version is not saved.
    saveSdkVersion(newSdkVersion)
  }

  /**
   * Called from setBeaconId when the ID changes, so agents and config from the previous beacon are
   * not served for the new one.
   */
  private fun clearCachedBeacon() {
    setAgents(emptyList())
    setConfig(invalidBeacon)
  }

  /**
   * Clears the stored user, session, push and form state
   */
  override fun reset() {
    // Reset user
    setEmail("")
    setSignature("")
    // The name, company, job title, avatar and attributes setters all go through saveAndIdentify,
    // so after reset the should-identify flag is true even though the user fields are empty.
    setName(null)
    setCompany(null)
    setJobTitle(null)
    setAvatar(null)
    setUserAttributes(hashMapOf())
    // Reset session attributes
    clearSessionAttributes()
    // Reset push Token
    setPushToken("")
    setPushTokenRegistered(false)
    // Reset Prefill Form
    setPrefillForm(EMPTY_PREFILLED_FORM)
    setContactFormDraft(EMPTY_PREFILLED_FORM)
    // Common reset
    setVisitor(true)
    // The ID is emptied first so that ensureInstallId below generates a new UUID; without this
    // step the old ID would be kept.
    setInstallId("")
    setHasPreviousConversations(false)

    ensureInstallId()
  }

  override fun isLoggingEnabled(): Boolean =
    prefs.getBoolean(STORE_LOGS_ENABLED, false)

  override fun setLoggingEnabled(enabled: Boolean) {
    prefs.edit().putBoolean(STORE_LOGS_ENABLED, enabled).apply()
  }

  private fun enableIdentification() {
    setShouldIdentifyCustomer(true)
  }

  private fun saveSdkVersion(value: SdkVersion) {
    prefs.edit()
      .putString(STORE_SDK_VERSION, value.value)
      .apply()
  }

  /**
   * Falls back to SdkVersion.DEFAULT when the key is absent.
   */
  private fun readSdkVersion(): SdkVersion {
    return SdkVersion(prefs.getStringOrDefault(STORE_SDK_VERSION, SdkVersion.DEFAULT.value))
  }

  // Saving a user field marks the customer for identification
  private fun saveAndIdentify(
    key: String,
    value: String?
  ) {
    // A null value removes the key in SharedPreferences, so nullable getters such as avatar then
    // return null.
    prefs.edit().putString(key, value).apply()
    enableIdentification()
  }

  /**
   * Stored values are found by these exact strings, so changing a string makes any value already
   * saved under it unreachable.
   */
  companion object {
    private const val STORE_APP_ID = "com.melvinia.beacon.APP_ID"
    private const val STORE_HAS_PREVIOUS_CONVERSATIONS =
      "com.melvinia.beacon.HAS_PREVIOUS_CONVERSATIONS"
    private const val STORE_LOGS_ENABLED = "com.melvinia.beacon.LOGS_ENABLED"
    private const val STORE_IS_VISITOR = "com.melvinia.beacon.IS_VISITOR"
    private const val STORE_INSTALL_ID = "com.melvinia.beacon.INSTALL_ID"
    private const val STORE_EMAIL = "com.melvinia.beacon.EMAIL"
    private const val STORE_NAME = "com.melvinia.beacon.NAME"
    private const val STORE_COMPANY = "com.melvinia.beacon.COMPANY"
    private const val STORE_JOB_TITLE = "com.melvinia.beacon.JOB_TITLE"
    private const val STORE_USER_ATTRIBUTES = "com.melvinia.beacon.USER_ATTRIBUTES"
    private const val STORE_AVATAR = "com.melvinia.beacon.AVATAR"
    private const val STORE_SIGNATURE = "com.melvinia.beacon.SIGNATURE"
    private const val STORE_AGENTS = "com.melvinia.beacon.AGENTS"
    private const val STORE_CONFIG = "com.melvinia.beacon.CONFIG"
    private const val STORE_CONFIG_OVERRIDES = "com.melvinia.beacon.CONFIG_OVERRIDES"
    private const val STORE_BEACON_ID = "com.melvinia.beacon.BEACON_ID"
    private const val STORE_PREFILL_FORM = "com.melvinia.beacon.PREFILL_FORM"
    private const val STORE_SAVED_CONTACT_FORM_DRAFT =
      "com.melvinia.beacon.SAVED_CONTACT_FORM_DRAFT"
    private const val STORE_SESSION_ATTRIBUTES = "com.melvinia.beacon.SESSION_ATTRIBUTES"
    private const val STORE_SHOW_PREFILLED_CUSTOM_FIELDS =
      "com.melvinia.beacon.SHOW_PREFILLED_CUSTOM_FIELDS"
    private const val STORE_ARTICLE_SUGGESTION_OVERRIDES =
      "com.melvinia.beacon.ARTICLE_SUGGESTION_WITH_LINK_SUPPORT_OVERRIDES"
    private const val STORE_SHOULD_IDENTIFY_CUSTOMER =
      "com.melvinia.beacon.SHOULD_IDENTIFY_CUSTOMER"
    private const val STORE_PUSH_TOKEN =
      "com.melvinia.beacon.PUSH_TOKEN"
    private const val STORE_PUSH_TOKEN_REGISTERED =
      "com.melvinia.beacon.PUSH_TOKEN_REGISTERED"
    private const val STORE_SDK_VERSION =
      "com.melvinia.beacon.SDK_VERSION"
  }
}
