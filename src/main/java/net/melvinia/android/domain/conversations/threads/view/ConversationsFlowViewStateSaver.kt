/*
 * Saves and restores the two @State fields of ConversationsFlowView in a Bundle that wraps the
 * parent view state. save puts the parent state in first, then adds position and threadsViewModel
 * under fixed keys; restore reads them back with the same keys and returns the parent state for
 * the superclass.
 */
package net.melvinia.android.domain.conversations.threads.view

import android.os.Bundle
import android.os.Parcelable
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import net.melvinia.android.domain.conversations.threads.model.ThreadsViewModel

class `ConversationsFlowView$$StateSaver`<T : ConversationsFlowView> : Injector.View<T>() {

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val HELPER =
            InjectionHelper("net.melvinia.android.domain.conversations.threads.view.ConversationsFlowView\$\$StateSaver",
                BUNDLERS)
    }

    override fun restore(target: T, state: Parcelable?): Parcelable? {
        // Assumes the state is a Bundle produced by save; any other Parcelable fails this cast.
        val bundle = state as Bundle
        target.position = HELPER.getInt(bundle, "Position")
        @Suppress("UNCHECKED_CAST")
        target.threadsViewModel = HELPER.getParcelable(bundle, "ThreadsViewModel") as ThreadsViewModel?
        return HELPER.getParent(bundle)
    }

    override fun save(target: T, parcelable: Parcelable?): Parcelable {
        val bundle = HELPER.putParent(parcelable)
        HELPER.putInt(bundle, "Position", target.position)
        HELPER.putParcelable(bundle, "ThreadsViewModel", target.threadsViewModel)
        return bundle
    }
}
