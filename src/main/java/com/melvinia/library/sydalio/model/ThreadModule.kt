package com.melvinia.library.sydalio.model

/**
 * data() returns the payload; each implementation narrows its type.
 */
interface ThreadModule {
  fun assignee(): String?
  fun data(): Any
  fun status(): String
  fun type(): ThreadType

  val source: SourceTypeItem?
}
