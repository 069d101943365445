package storage

/** What the SDK's network layer and navigation read about the device and the SDK's state. */
interface BeaconDatastore {
    fun deviceId(): String

    fun userAgentPrefix(): String

    fun extraAgentPart(): String?

    fun isChatActive(): Boolean

    fun hasMessageDraft(): Boolean
}
