/*
 * Enumerates three rating levels; ordinal order runs GOOD, OK, then BAD.
 */
package com.melvinia.domain.model.conversation.thread

enum class RatingType {
    GOOD, OK, BAD
}
