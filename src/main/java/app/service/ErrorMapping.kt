/*
 * Converts the domain exception into the API one, keeping only its message and cause.
 */
package app.service

import com.melvinia.domain.exception.MelviNiaException as DomainMelviNiaException
import net.melvinia.android.api.exception.MelviNiaException as ApiMelviNiaException

fun DomainMelviNiaException.toApiException(): ApiMelviNiaException =
    ApiMelviNiaException(message, cause)
