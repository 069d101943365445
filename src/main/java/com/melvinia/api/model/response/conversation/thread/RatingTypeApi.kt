/*
 * Maps numeric rating codes 1 to 3 onto rating constants.
 */
package com.melvinia.api.model.response.conversation.thread

enum class RatingTypeApi(val code: Int) {
    GOOD(1),
    OK(2),
    BAD(3);

    companion object {
        /**
         * Null or unmatched codes return null: 2 gives OK, 4 gives null.
         */
        fun from(ratingCode: Int?): RatingTypeApi? {
            if (ratingCode != null) {
                return values().firstOrNull {
                    it.code == ratingCode
                }
            }
            return null
        }
    }

}
