/*
 * Message-less MelviNiaException subtype; callers tell this failure apart by its type alone.
 */
package com.melvinia.presentation.features.conversation.details.delegates

import net.melvinia.android.api.exception.MelviNiaException

class InvalidAttachmentFileNameException: MelviNiaException()
