/*
 * Saves and restores LegacyStatusView's statusState through a Bundle for StateSaver, nesting the
 * view's parent state inside that Bundle so super still receives its own state.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.os.Bundle
import android.os.Parcelable
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `LegacyStatusView$$StateSaver`<T : LegacyStatusView> : Injector.View<T>() {
    
    override fun restore(
        target: T,
        state: Parcelable?
    ): Parcelable? {
        // The cast holds for state produced by save below, which returns a Bundle.
        val bundle: Bundle = state as Bundle
        // The key must match the one written in save.
        target.statusState = HELPER.getString(bundle, "StatusState");
        return HELPER.getParent(bundle)
    }

    override fun save(target: T, state: Parcelable?): Parcelable? {
        val bundle: Bundle = HELPER.putParent(state)
        HELPER.putString(bundle, "StatusState", target.statusState);
        return bundle
    }

    companion object {
	
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER: InjectionHelper = 
            InjectionHelper("net.melvinia.android.domain.conversations.compose.view.LegacyStatusView\$\$StateSaver", BUNDLERS)
    }
}
