/*
 * Empty interface for the chat domain model, declaring no members.
 */
package com.melvinia.mobile.lib.app.domain.chat.model

interface Chat
