/*
 * Marker interface with a type parameter and no members.
 */
package com.melvinia.domain.model.pagination

interface PageElement<T>
