/*
 * Saves and restores LegacyThreadHistoryView's isThreadHistoryOpen flag through a Bundle for
 * StateSaver, keeping the view's parent state nested inside so it can be handed back to super on
 * restore.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.os.Bundle
import android.os.Parcelable
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

open class `LegacyThreadHistoryView$$StateSaver`<T : LegacyThreadHistoryView> : Injector.View<T>() {
    
    override fun restore(
        target: T,
        state: Parcelable?
    ): Parcelable? {
        // The cast holds for state written by save, which returns a Bundle.
        val bundle: Bundle = state as Bundle
        // The key must match save; the view reopens the history when this comes back true.
        target.isThreadHistoryOpen = HELPER.getBoolean(bundle, "ThreadHistoryOpen");
        return HELPER.getParent(bundle)
    }

    override fun save(target: T, state: Parcelable?): Parcelable? {
        val bundle: Bundle = HELPER.putParent(state)
        HELPER.putBoolean(bundle, "ThreadHistoryOpen", target.isThreadHistoryOpen);
        return bundle
    }

    companion object {
	
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER: InjectionHelper = 
            InjectionHelper("net.melvinia.android.domain.conversations.compose.view.LegacyThreadHistoryView\$\$StateSaver", BUNDLERS)
    }
}
