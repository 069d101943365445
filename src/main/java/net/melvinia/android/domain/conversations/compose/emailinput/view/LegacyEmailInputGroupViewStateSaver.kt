/*
 * Saves and restores the two @State fields of LegacyEmailInputGroupView in a Bundle, under fixed
 * keys. The parent view state is nested inside that same bundle. save builds the bundle around the
 * parent state, and restore reads the fields back and returns the parent state for the caller to
 * pass to super. The keys must stay identical in both methods.
 */
package net.melvinia.android.domain.conversations.compose.emailinput.view

import android.os.Bundle
import android.os.Parcelable
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

class LegacyEmailInputGroupViewStateSaver<T : LegacyEmailInputGroupView> : Injector.View<T>() {

    override fun restore(target: T, state: Parcelable?): Parcelable? {
        val bundle = state as Bundle?
        target.ccBccViewsVisibleState = HELPER.getBoolean(bundle, "CcBccViewsVisibleState")
        target.isForward = HELPER.getBoolean(bundle, "Forward")
        // Returns the nested parent state so the view's super.onRestoreInstanceState receives its
        // own data.
        return HELPER.getParent(bundle)
    }

    override fun save(target: T, state: Parcelable?): Parcelable {
        // Creates the bundle with the superclass state stored inside it, before the fields are
        // added.
        val bundle = HELPER.putParent(state)
        HELPER.putBoolean(bundle, "CcBccViewsVisibleState", target.ccBccViewsVisibleState)
        HELPER.putBoolean(bundle, "Forward", target.isForward)
        return bundle
    }

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        /**
         * The helper is keyed by the base class name, so every subclass T shares it. BUNDLERS
         * stays empty because only booleans are stored.
         */
        private val HELPER = InjectionHelper(
            "net.melvinia.android.domain.conversations.compose.emailinput.view.LegacyEmailInputGroupView\$\$StateSaver",
            BUNDLERS
        )
    }
}
