/*
 * Carries a two-factor error's code, message, status and factor details under Gson field names.
 * Outside Gson, the only way to build one is the Retrofit factory below.
 */
package net.melvinia.android.api.model.errors

import net.melvinia.android.api.responses.session.ApiFactorInfo
import com.google.gson.annotations.SerializedName
import retrofit2.Response

class TwoFactorErrorBody private constructor(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String,
    @SerializedName("status")
    val status: String?,
    @SerializedName("factorInfo")
    val factorInfo: ApiFactorInfo?
) {

    companion object {

        @JvmStatic
        fun from(response: Response<*>): TwoFactorErrorBody {
            // Message and status both get the HTTP reason phrase and factorInfo is null, so factor
            // details never come from this path.
            return TwoFactorErrorBody(
                response.code(),
                response.message(),
                response.message(),
                null
            )
        }
    }
}
