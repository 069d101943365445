/*
 * Declares an empty marker interface, separate from Style, with no members to implement.
 */
package com.melvinia.domain.model

interface Styleable
