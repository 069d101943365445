/*
 * Enumerates the six thread kinds that ThreadModule.type() can return.
 */
package com.melvinia.library.sydalio.model

enum class ThreadType {
  LINE_ITEM, MESSAGE, NOTE, DRAFT, BEACONCHAT, BEACONNOTE
}
