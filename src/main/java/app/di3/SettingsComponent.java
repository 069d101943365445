/*
 * Declares two injection methods, for SettingsActivity and SettingsFragment, each filling a given
 * instance.
 */
package app.di3;

import net.melvinia.android.domain.settings.view.SettingsActivity;

import app.settings.SettingsFragment;

public interface SettingsComponent {
    void injectSettingsActivity(final SettingsActivity settingsActivity);
    
    void injectSettingsView(final SettingsFragment settingsFragment);
}
