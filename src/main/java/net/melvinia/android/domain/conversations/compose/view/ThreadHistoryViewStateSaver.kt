/*
 * Saves and restores ThreadHistoryView's isThreadHistoryOpen flag. On save it wraps the view's
 * parent state in a Bundle and stores the flag under the key ThreadHistoryOpen. On restore it
 * reads the flag back and returns the unwrapped parent state for the superclass.
 */
package net.melvinia.android.domain.conversations.compose.view

import android.os.Bundle
import android.os.Parcelable
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import java.util.HashMap

class `ThreadHistoryView$$StateSaver`<T : ThreadHistoryView> : Injector.View<T>() {

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER = InjectionHelper(
                "net.melvinia.android.domain.conversations.compose.view.ThreadHistoryView\$\$StateSaver",
                BUNDLERS)
    }

    override fun restore(target: T, bundle: Parcelable): Parcelable {
        // The cast holds only for a Parcelable produced by save, which returns the Bundle built by
        // putParent.
        val unmarshalBundle = bundle as Bundle

        target.isThreadHistoryOpen = HELPER.getBoolean(unmarshalBundle, "ThreadHistoryOpen")

        return HELPER.getParent(unmarshalBundle)
    }

    override fun save(target: T, bundle: Parcelable): Parcelable {
        // The parent state must be wrapped first so that restore can hand the same state back to
        // super.
        val marshalledBundle = HELPER.putParent(bundle)

        HELPER.putBoolean(marshalledBundle, "ThreadHistoryOpen", target.isThreadHistoryOpen)

        return marshalledBundle
    }
}
