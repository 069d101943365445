/*
 * Turns any exception into the domain's MelviNiaException family, so callers handle a single kind
 * of error. toMelviNiaException checks, in order, the exception itself, then its direct cause,
 * then API exceptions (routed through mapApiException), and wraps anything else in
 * GlobalMelviNiaException. toCommonMelviNiaException runs that mapping and copies the result's
 * message and cause into the app-level type.
 */
package app.mapper2

import com.melvinia.api.exception.ContactServedLimitReachedApiException
import com.melvinia.api.exception.MelviNiaApiException
import com.melvinia.api.exception.OnlineConnectionNeededException
import com.melvinia.api.exception.UnsecureAttachmentsApiException
import com.melvinia.domain.exception.ContactsServedLimitException
import com.melvinia.domain.exception.GlobalMelviNiaException
import com.melvinia.domain.exception.MelviNiaException
import com.melvinia.domain.exception.UnsecureAttachmentsException
import com.melvinia.domain.exception.UserIsOfflineException
import com.melvinia.domain.model.conversation.thread.ThreadAttachment
import com.melvinia.domain.model.id.IdLong
import com.melvinia.mobile.lib.app.CommonMelviNiaException

object ExceptionMapper {

    private fun mapApiException(e: MelviNiaApiException): MelviNiaException =
        when (e) {

            is OnlineConnectionNeededException -> UserIsOfflineException

            is ContactServedLimitReachedApiException -> ContactsServedLimitException

            is UnsecureAttachmentsApiException -> {
                // A missing error body or attachment list gives an empty set, and duplicate ids
                // collapse into one entry.
                val attachmentIds = e.errorBody
                    ?.attachmentIds
                    ?.map { IdLong<ThreadAttachment>(it) }
                    ?.toSet()
                    ?: emptySet()

                UnsecureAttachmentsException(attachmentIds)
            }

            else -> GlobalMelviNiaException(e)
        }

    fun toMelviNiaException(e: Exception): MelviNiaException =
        when {
            e is MelviNiaException -> {
                e
            }

            // Only the direct cause is inspected, so a domain exception nested two levels deep is
            // not found here and falls through to the later branches.
            e.cause is MelviNiaException -> {
                e.cause as MelviNiaException
            }

            e is MelviNiaApiException -> {
                mapApiException(e)
            }

            else -> {
                GlobalMelviNiaException(e)
            }
        }

    fun toCommonMelviNiaException(e: Exception): CommonMelviNiaException {
        val melviNiaException = toMelviNiaException(e)
        return CommonMelviNiaException(melviNiaException.message, melviNiaException.cause)
    }
}
