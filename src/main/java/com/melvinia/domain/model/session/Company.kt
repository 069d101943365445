/*
 * A company identified by a typed IdLong, together with its name.
 */
package com.melvinia.domain.model.session

import com.melvinia.domain.model.id.IdLong

data class Company(val id: IdLong<Company>, val name: String)
