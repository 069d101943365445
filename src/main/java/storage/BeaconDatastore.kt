package storage

import com.melvinia.beacon.model.SuggestedArticle

/** What the SDK's network layer and navigation read about the device and the SDK's state. */
interface BeaconDatastore {
    fun deviceId(): String

    fun userAgentPrefix(): String

    fun extraAgentPart(): String?

    fun isChatActive(): Boolean

    fun hasMessageDraft(): Boolean

    /** The articles the host suggests on Beacon's home: none unless a store holds some, so home shows the popular ones. */
    fun getSuggestedArticles(): List<SuggestedArticle> = emptyList()
}
