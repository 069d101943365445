package app.network.json

import com.google.gson.GsonBuilder
import net.melvinia.android.api.responses.realtime.ApiRealtimeChannelRoot
import net.melvinia.android.api.responses.realtime.RealtimeDeserializer
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Gson converter of the legacy REST interfaces. Realtime channel answers are keyed by channel
 * name, so they go through RealtimeDeserializer.
 */
object RealtimeGsonFactory {
    fun createConverterFactory(): Converter.Factory =
        GsonConverterFactory.create(
            GsonBuilder()
                .registerTypeAdapter(ApiRealtimeChannelRoot::class.java, RealtimeDeserializer())
                .create()
        )
}
