package net.melvinia.android.api.model.errors

import o2.c_2
import retrofit2.Response

class ErrorBody private constructor(
    @c_2("code")
    val code: Int,
    @c_2("message")
    val message: String?,
    @c_2("status")
    val status: String?,
    @c_2("reason")
    val reason: ErrorBodyReason?,
    @c_2("secondaryMessage")
    val secondaryMessage: String?,
    @c_2("owner")
    val owner: Boolean?,
) {

    /**
     * True only when code is 0 and message, status and reason are null; secondaryMessage and owner
     * are ignored.
     */
    fun isValid(): Boolean {
        return message == null && code == 0 && status == null && reason == null
    }

    companion object {

        /**
         * Status repeats the HTTP message and reason is always UNKNOWN; secondaryMessage is empty
         * here but repeats the message in the okhttp variant.
         */
        fun from(response: Response<*>): ErrorBody {
            return ErrorBody(
                response.code(),
                response.message(),
                response.message(),
                ErrorBodyReason.UNKNOWN,
                "",
                false
            )
        }

        fun from(response: okhttp3.Response): ErrorBody {
            return ErrorBody(
                response.code,
                response.message,
                response.message,
                ErrorBodyReason.UNKNOWN,
                response.message,
                false
            )
        }
    }
}
