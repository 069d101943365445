/*
 * Parcelable status holding a Type and a selection flag. Each Type carries its own string
 * resource, and resourceId maps the type to a second label resource.
 */
package com.melvinia.presentation.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.melvinia.android.R

@Parcelize
data class StatusUi(
    val type: Type,
    val isSelected: Boolean = false
) : Parcelable {

    enum class Type(@StringRes val stringRes: Int) {
        ACTIVE(R.string.compose_status_active),
        PENDING(R.string.compose_status_pending),
        CLOSED(R.string.compose_status_closed),
        SPAM(R.string.compose_status_spam)
    }

    val isActive: Boolean
        get() = type == Type.ACTIVE

    /**
     * Getter with no backing field, recomputed from type on each read, so it is never written to
     * the parcel.
     */
    @IgnoredOnParcel
    val resourceId: Int
        get() = when (type) {
            Type.ACTIVE -> R.string.active
            Type.PENDING -> R.string.pending
            else -> R.string.closed
        }

    companion object {

        /**
         * NOT_SET equals CLOSED under data class equality, since both are Type.CLOSED with
         * isSelected false.
         */
        val NOT_SET = StatusUi(Type.CLOSED)

        /**
         * ACTIVE is the only preset with isSelected true.
         */
        val ACTIVE = StatusUi(Type.ACTIVE, true)

        val CLOSED = StatusUi(Type.CLOSED)

        val PENDING = StatusUi(Type.PENDING)
    }
}
