/*
 * Package-local alias for ids.BoxedLongId; both names denote the same type.
 */
package com.melvinia.mobile.lib.app.domain.chat.model

typealias BoxedLongId = ids.BoxedLongId
