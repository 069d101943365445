/*
 * Models a line entry in a thread, returning its own fields through the ThreadModule interface and
 * reporting its type as LINE_ITEM.
 */
package com.melvinia.library.sydalio.model

data class LineItem(override val source: SourceTypeItem?,
                    val message: String,
                    val date: Long,
                    val status: String,
                    val assignee: String) : ThreadModule {

    override fun data(): LineItem {
        return this
    }

    /**
     * The interface allows null, but this class always returns a non-null assignee.
     */
    override fun assignee(): String? {
        return assignee
    }

    override fun status(): String {
        return status
    }

    override fun type(): ThreadType {
        return ThreadType.LINE_ITEM
    }

}
