/*
 * Holds an ordered list of conversation ids and the index to start paging from, and can be passed
 * through a Parcel. from() finds the start index as the position of the first matching id.
 * writeToParcel writes the count, each id, then the page, and CREATOR reads them back in that same
 * order.
 */
package net.melvinia.android.data.model.conversations

import android.os.Parcel
import android.os.Parcelable

data class ConversationsFlow(val conversationFlow: List<Long>, val startingPage: Int) : Parcelable {

    fun getSize(): Int {
        return conversationFlow.size
    }

    /**
     * An index outside 0 until size gives 0 instead of throwing; for example, position 3 on three
     * ids returns 0.
     */
    fun conversationId(position: Int): Long {
        return if (conversationFlow.size > position && position >= 0) {
            conversationFlow[position]
        } else {
            0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many longs to read before the page.
        dest.writeInt(conversationFlow.size)
        conversationFlow.forEach {
            dest.writeLong(it)
        }
        dest.writeInt(startingPage)
    }

    companion object {
        @JvmStatic fun from(conversationIds: List<Long>, conversationId: Long): ConversationsFlow {
            return ConversationsFlow(conversationIds, calcStartPage(conversationIds, conversationId))
        }

        /**
         * Linear search for the first match: ids [7, 9, 9] with 9 give 1, and an id not in the
         * list gives DEFAULT_STARTING_PAGE.
         */
        private fun calcStartPage(conversationIds: List<Long>, startingConversationId: Long): Int {
            val conversationsCount = conversationIds.count()
            for (i in 0 until conversationsCount) {
                if (conversationIds[i] == startingConversationId) {
                    return i
                }
            }

            return DEFAULT_STARTING_PAGE
        }

        const val TAG = "net.melvinia.androidConversationsFlow"
        const val DEFAULT_STARTING_PAGE = 0

        @JvmField
        val CREATOR: Parcelable.Creator<ConversationsFlow> = object : Parcelable.Creator<ConversationsFlow> {
            override fun createFromParcel(`in`: Parcel): ConversationsFlow {
                val countIds = `in`.readInt()
                var conversationFlow = ArrayList<Long>(countIds)
                // The counter is only a loop count, giving exactly countIds reads, with ids kept
                // in written order.
                for (i in countIds downTo 1) {
                    conversationFlow.add(`in`.readLong())
                }
                val startingPage = `in`.readInt()
                return ConversationsFlow(conversationFlow, startingPage)
            }

            override fun newArray(size: Int): Array<ConversationsFlow?> = arrayOfNulls(size)
        }
    }
}
