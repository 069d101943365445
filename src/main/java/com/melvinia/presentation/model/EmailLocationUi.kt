/*
 * Home, work or other classification for an email address.
 */
package com.melvinia.presentation.model

enum class EmailLocationUi { HOME, WORK, OTHER }
