/*
 * Models the payloads of private-channel realtime events as a sealed hierarchy that Moshi can
 * decode. Only the thread-updated and SLA-updated events carry data, nested as data, then thread
 * or conversation, with every level nullable. The other three subclasses have no properties. The
 * companion holds the event-name strings.
 */
package com.melvinia.data.realtime.model

import com.melvinia.api.model.response.conversation.SlaTargetApi
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

internal sealed class PrivateChannelEvent {

  @JsonClass(generateAdapter = true)
  data class ThreadUpdated(
    @Json(name = "data") val data: Data?
  ) : PrivateChannelEvent() {

    @JsonClass(generateAdapter = true)
    data class Data(
      @Json(name = "thread") val thread: Thread?
    ) {

      /**
       * The id is nullable, so a payload without it still decodes, with id set to null.
       */
      @JsonClass(generateAdapter = true)
      data class Thread(
        @Json(name = "id") val id: Long?
      )
    }
  }

  @JsonClass(generateAdapter = true)
  data class SlaUpdated(
    @Json(name = "data") val data: Data?
  ) : PrivateChannelEvent() {

    @JsonClass(generateAdapter = true)
    data class Data(
      @Json(name = "conversation") val conversation: Conversation?
    ) {

      @JsonClass(generateAdapter = true)
      data class Conversation(
        @Json(name = "slaTarget") val slaTarget: SlaTargetApi?
      )
    }
  }

  /**
   * Has no properties, so any object body decodes to an empty instance.
   */
  @JsonClass(generateAdapter = true)
  class SlaRemoved : PrivateChannelEvent()

  @JsonClass(generateAdapter = true)
  class ThreadAdded : PrivateChannelEvent()

  @JsonClass(generateAdapter = true)
  class ThreadDeleted : PrivateChannelEvent()

  /**
   * Event-name strings, one for each subclass in this hierarchy.
   */
  companion object {
    const val THREAD_UPDATED_EVENT = "thread_updated"
    const val THREAD_ADDED_EVENT = "thread_added"
    const val THREAD_DELETED_EVENT = "thread_deleted"
    const val SLA_ASSIGNMENT_UPDATED_EVENT = "sla_assignment_updated"
    const val SLA_ASSIGNMENT_REMOVED_EVENT = "sla_assignment_removed"
  }
}
