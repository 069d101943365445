package net.melvinia.android.api.model.errors

import net.melvinia.android.api.responses.session.ApiFactorInfo
import o2.c_2
import retrofit2.Response

class TwoFactorErrorBody private constructor(
    @c_2("code")
    val code: Int,
    @c_2("message")
    val message: String,
    @c_2("status")
    val status: String?,
    @c_2("factorInfo")
    val factorInfo: ApiFactorInfo?
) {

    companion object {

        @JvmStatic
        fun from(response: Response<*>): TwoFactorErrorBody {
            // Built from the HTTP status line alone, so factorInfo is always null and status
            // repeats the message.
            return TwoFactorErrorBody(
                response.code(),
                response.message(),
                response.message(),
                null
            )
        }
    }
}
