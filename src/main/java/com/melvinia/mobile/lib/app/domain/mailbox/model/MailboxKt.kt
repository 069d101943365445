/*
 * Package-local alias for ids.BoxedLongId, the same type as the chat package's alias.
 */
package com.melvinia.mobile.lib.app.domain.mailbox.model

typealias BoxedLongId = ids.BoxedLongId
