/*
 * Typed-id user contract; the Anyone singleton reports IdLong(1L) as its id.
 */
package com.melvinia.domain.model.session

import com.melvinia.domain.model.id.IdLong

interface User {
    val id: IdLong<User>

    object Anyone : User {
        override val id: IdLong<User>
            get() = IdLong(1L)
    }
}
