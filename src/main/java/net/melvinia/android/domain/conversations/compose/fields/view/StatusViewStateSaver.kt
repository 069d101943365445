/*
 * Copies StatusView's statusState into a Bundle that also carries the parent view state, and reads
 * it back out. save stores the parent state first and then adds the string under one key. restore
 * reads that same key and returns the parent state for the view's superclass.
 */
package net.melvinia.android.domain.conversations.compose.fields.view

import android.os.Bundle
import android.os.Parcelable
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector

/**
 * Saves and restores the @State fields of [StatusView].
 */
class `StatusView$$StateSaver`<T : StatusView> : Injector.View<T>() {

    companion object {

        private val BUNDLERS: Map<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper(
                "net.melvinia.android.domain.conversations.compose.fields.view.StatusView\$\$StateSaver", BUNDLERS)
    }

    override fun restore(target: T, state: Parcelable?): Parcelable? {
        // A null state passes this nullable cast, but any Parcelable that is not a Bundle throws
        // ClassCastException.
        val wrapper = state as Bundle?
        target.statusState = HELPER.getString(wrapper, "StatusState")

        return HELPER.getParent(wrapper)
    }

    override fun save(target: T, state: Parcelable?): Parcelable? {
        val wrapper = HELPER.putParent(state)
        // The key must stay identical to the one read in restore, or the saved status is not found
        // again.
        HELPER.putString(wrapper, "StatusState", target.statusState)

        return wrapper
    }
}
