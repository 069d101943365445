/*
 * Empty interface for the mailbox domain model, declaring no members.
 */
package com.melvinia.mobile.lib.app.domain.mailbox.model

interface Mailbox
