/*
 * Declares an empty marker interface that style types implement, as DayNightStyle's type bound
 * requires.
 */
package com.melvinia.domain.model

interface Style
