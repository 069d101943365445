/*
 * Settings screen built from four preference XML resources and driven by an injected
 * SettingsPresenter. onCreatePreferences injects the presenter through SettingsComponent, then
 * inflates each section and attaches click or change listeners that forward to the presenter. On
 * every resume the presenter is asked to bind user info, and it answers through the SettingsView
 * setters, which fill in titles, summaries and visibility. Each preference is looked up by its
 * category key, then by its own key inside that category; a missing one is skipped without error.
 */
package app.settings

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.di3.SettingsComponent
import base.SettingsNavigator
import javax.inject.Inject
import net.melvinia.android.R
import net.melvinia.android.common.extensions.openAppSystemNotificationSettings
import settings.SettingsPresenter
import settings.SettingsView

class SettingsFragment : SettingsNavigator(), SettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Injection has to come first because the listeners and onResume use presenter, which is
        // lateinit and would throw if not yet set.
        val settingsComponent = getComponent(SettingsComponent::class.java) as SettingsComponent
        settingsComponent.injectSettingsView(this)

        // Each resource is appended to the screen, so this call order is the order of the sections
        // shown.
        addOptOutPreferences()
        addAccountPreferences()
        addNotificationPreferences()
        addAboutPreferences()
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on each resume refreshes the shown values, for example after the user returns
        // from the system notification settings.
        presenter.bindUserInfo()
    }

    private fun addAccountPreferences() {
        addPreferencesFromResource(R.xml.preference_settings_account)
        findPreferenceCategory(R.string.settings_pref_category_key_account)?.let { account ->
            findPreferenceInCategory(account, R.string.settings_pref_key_log_out)?.run {
                setOnPreferenceClickListener {
                    presenter.onLogoutClicked()
                    true
                }
            }
        }
    }

    private fun addOptOutPreferences() {
        addPreferencesFromResource(R.xml.preference_settings_opt_out)
        findPreferenceCategory(R.string.settings_pref_category_key_opt_out)?.let { optOut ->
            findPreferenceInCategory(optOut, R.string.settings_pref_key_opt_out)?.run {
                // The switch means opted out, so its value is inverted: checking it (true) calls
                // onNotificationsToggled(false). Returning true lets the new value be stored, and
                // non-Boolean values are accepted without informing the presenter.
                setOnPreferenceChangeListener { _, newValue ->
                    (newValue as? Boolean)?.let {
                        presenter.onNotificationsToggled(!it)
                    }
                    true
                }
            }
        }
    }

    private fun addNotificationPreferences() {
        addPreferencesFromResource(R.xml.preference_settings_notifications)
        findPreferenceCategory(R.string.settings_pref_category_key_notifications)?.let { notification ->
            findPreferenceInCategory(notification, R.string.settings_pref_key_notifications_enabled)?.run {
                setOnPreferenceClickListener {
                    // Leaves the app for the system screen; the notification title and summary
                    // refresh through onResume when the user comes back.
                    requireActivity().openAppSystemNotificationSettings()
                    true
                }
            }
        }
    }

    private fun addAboutPreferences() {
        addPreferencesFromResource(R.xml.preference_settings_about)
        findPreferenceCategory(R.string.settings_pref_category_key_about)?.let { about ->
            findPreferenceInCategory(about, R.string.settings_pref_key_privacy_policy)?.run {
                setOnPreferenceClickListener {
                    presenter.openPrivacyPolicy()
                    true
                }
            }

            findPreferenceInCategory(about, R.string.settings_pref_key_software_licenses)?.run {
                setOnPreferenceClickListener {
                    presenter.onBackClicked()
                    true
                }
            }

            findPreferenceInCategory(about, R.string.settings_pref_key_contact_us)?.run {
                setOnPreferenceClickListener {
                    presenter.onSupportClicked()
                    true
                }
            }

            findPreferenceInCategory(about, R.string.settings_pref_key_help)?.run {
                setOnPreferenceClickListener {
                    presenter.onAboutClicked()
                    true
                }
            }

            findPreferenceInCategory(about, R.string.settings_pref_key_version)?.run {
                // Set once when the section is built, not on resume.
                summary = buildVersionSummary()
            }
        }
    }

    private fun buildVersionSummary(): String {
        return buildString {
            append(getString(R.string.settings_version, "2025.14", 1747929028))
            // Build type and flavor are only appended for debug builds
            if ("release".equals("debug", ignoreCase = true)) {
                append(" ")
                append("release")
                append(" ")
                append("production")
            }
        }
    }

    /**
     * Can be called many times; each call sets visibility to isOwner and sets the click listener
     * again.
     */
    override fun setDeleteAccountVisible(isOwner: Boolean) {
        findPreferenceCategory(R.string.settings_pref_category_key_about)?.let { about ->
            findPreferenceInCategory(about, R.string.settings_pref_key_delete_account)?.let { deleteAccount ->
                deleteAccount.isVisible = isOwner
                deleteAccount.setOnPreferenceClickListener {
                    presenter.openDeleteAccount()
                    true
                }
            }
        }
    }

    override fun setAccountInfo(name: String, email: String) {
        findPreferenceCategory(R.string.settings_pref_category_key_account)?.let { account ->
            findPreferenceInCategory(account, R.string.settings_pref_key_user)?.let { user ->
                user.title = name
                user.summary = email
            }
        }
    }

    /**
     * Both texts come from the presenter, so this entry shows whatever state it reports.
     */
    override fun setNotificationInfo(title: String, summary: String) {
        findPreferenceCategory(R.string.settings_pref_category_key_notifications)?.let { notification ->
            findPreferenceInCategory(notification, R.string.settings_pref_key_notifications_enabled)?.let { notifications ->
                notifications.title = title
                notifications.summary = summary
            }
        }
    }

    private fun findPreferenceCategory(nameResId: Int): PreferenceCategory? {
        // Keys live in string resources, so the lookup resolves the resource first; this searches
        // the whole screen and returns null when no preference has that key.
        return findPreference(getString(nameResId))
    }

    private fun findPreferenceInCategory(parent: PreferenceCategory, nameResId: Int): Preference? {
        // Searches only inside the given category, so the same key in another section is not
        // found.
        return parent.findPreference(getString(nameResId))
    }
}
