package base

import androidx.preference.PreferenceFragmentCompat
import injection.Injector

/**
 * Preference screen hosted by an activity that provides its Dagger component.
 */
abstract class SettingsNavigator : PreferenceFragmentCompat() {

    /** The host activity's component; throws when the host provides none of this type. */
    fun <T> getComponent(componentType: Class<T>): T =
        componentType.cast((requireActivity() as Injector.ComponentProvider).component)!!
}
