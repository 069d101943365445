/*
 * Models an error reply whose fields Gson fills by the annotated names. The two factories instead
 * build one from a Retrofit or OkHttp response, copying its HTTP code and reason phrase.
 */
package net.melvinia.android.api.model.errors

import com.google.gson.annotations.SerializedName
import retrofit2.Response

class ErrorBody private constructor(
    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("reason")
    val reason: ErrorBodyReason?,
    @SerializedName("secondaryMessage")
    val secondaryMessage: String?,
    @SerializedName("owner")
    val owner: Boolean?,
) {

    /**
     * True only when code is 0 and message, status and reason are all null. Any instance from
     * either factory has reason UNKNOWN, so it returns false.
     */
    fun isValid(): Boolean {
        return message == null && code == 0 && status == null && reason == null
    }

    companion object {

        /**
         * Message and status both get the reason phrase; secondaryMessage is empty and owner is
         * false.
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

        /**
         * Unlike the Retrofit overload, secondaryMessage also gets the reason phrase instead of an
         * empty string.
         */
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
