package com.melvinia.library.sydalio.model

/**
 * T is the payload type returned by data(); each implementation chooses it.
 */
interface ThreadModule<T> {
  fun assignee(): String
  fun data(): T
  fun status(): String
  fun type(): ThreadType

  fun getSource(): SourceTypeItem
}
