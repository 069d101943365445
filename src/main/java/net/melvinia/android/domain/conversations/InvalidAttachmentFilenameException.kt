/*
 * An exception type with no cause or arguments, relying on MelviNiaException's defaults.
 */
package net.melvinia.android.domain.conversations

import net.melvinia.android.api.exception.MelviNiaException

class InvalidAttachmentFilenameException : MelviNiaException()
