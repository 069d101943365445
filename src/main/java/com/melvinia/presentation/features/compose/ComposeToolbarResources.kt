/*
 * Holds the resource ids that style the compose toolbar and status bar, and writes them to and
 * reads them from a Parcel by hand. forMode picks a set per compose mode. Reply and Conversation
 * set only a title and keep the default colors and close icon, while Note and Forward set every
 * field. writeToParcel and ParcelCreator must list the fields in the same order, because the
 * creator reads the ints back by position.
 */
package com.melvinia.presentation.features.compose

import android.os.Parcel
import android.os.Parcelable
import com.melvinia.presentation.features.compose.model.ComposeMode
import net.melvinia.android.R

/**
 * Every field holds an Android resource id. statusBarColor is the only optional one: null is its
 * default and survives a round trip through the flag int.
 */
data class ComposeToolbarResources(
    val title: Int,
    val color: Int = R.color.compose_toolbar_default,
    val textColor: Int = R.color.compose_toolbar_text_default,
    val statusBarColor: Int? = null,
    val closeIcon: Int = R.drawable.ic_close_dark
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeInt(color)
        dest.writeInt(textColor)
        // A leading 1 marks a present status bar color, a lone 0 marks null
        if (statusBarColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(statusBarColor)
        }
        dest.writeInt(closeIcon)
    }

    class ParcelCreator : Parcelable.Creator<ComposeToolbarResources> {
        /**
         * Kotlin evaluates arguments left to right, so the reads follow the write order. The
         * fourth argument reads a second int only when the flag is nonzero. For example,
         * 5,6,7,1,9,10 gives statusBarColor 9 and closeIcon 10, while 5,6,7,0,10 gives null and
         * closeIcon 10.
         */
        override fun createFromParcel(parcel: Parcel): ComposeToolbarResources =
            ComposeToolbarResources(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt()
            )

        override fun newArray(size: Int): Array<ComposeToolbarResources?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * Modes that pass only a title share the default colors and close icon, so they differ in
         * title alone.
         */
        fun forMode(composeMode: ComposeMode) = when (composeMode) {
            is ComposeMode.Reply -> ComposeToolbarResources(R.string.toolbar_reply)
            is ComposeMode.Note -> ComposeToolbarResources(
                R.string.toolbar_note,
                R.color.compose_toolbar_note,
                R.color.compose_toolbar_text_note,
                R.color.compose_statusbar_note,
                R.drawable.ic_close_note
            )
            is ComposeMode.Conversation -> ComposeToolbarResources(R.string.toolbar_new_convo)
            is ComposeMode.Forward -> ComposeToolbarResources(
                R.string.toolbar_forward,
                R.color.compose_toolbar_forward,
                R.color.compose_toolbar_text_forward,
                R.color.compose_statusbar_forward,
                R.drawable.ic_close_light
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ComposeToolbarResources> = ParcelCreator()
    }
}
