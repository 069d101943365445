package app.di4

import android.content.Context
import app.api.AttachmentApiService
import app.api.ConversationApiService
import app.api.ConversationsApiService
import app.api.MailboxApiService
import app.api.RealtimeApiClient
import app.api.SearchApiService
import app.api.ThreadApiService
import app.api.AttachmentApiClient
import app.api.client.AttachmentRemoteSource
import app.api.ConversationApiClient
import app.api.client.ConversationsApiClient
import app.api.CustomerApiClient
import app.api.MailboxApiClient
import app.api.client.SearchApiClient
import app.api.client.ThreadApiClient
import app.api2.AttachmentApi
import app.http.RestApiFactory
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule2 {

    /**
     * No return type is declared, so the binding key is the concrete AttachmentApi. It is a
     * separate binding from AttachmentApiService below, and each one builds its own client.
     */
    @Provides
    @Singleton
    fun provideApiClient(restApiFactory: RestApiFactory, gson: Gson) = AttachmentApi(AttachmentRemoteSource(restApiFactory, gson))

    @Provides
    @Singleton
    fun provideContactApiClient(restApiFactory: RestApiFactory,
                                context: Context,
                                gson: Gson): ConversationsApiService = ConversationsApiClient(restApiFactory, gson)

    @Provides
    @Singleton
    fun provideConversationApiClient(restApiFactory: RestApiFactory,
                                     context: Context,
                                     gson: Gson): ConversationApiService = ConversationApiClient(restApiFactory, gson)

    @Provides
    @Singleton
    fun provideThreadApiClient(restApiFactory: RestApiFactory,
                               context: Context,
                               gson: Gson): ThreadApiService = ThreadApiClient(restApiFactory, gson)

    @Provides
    @Singleton
    fun provideAttachmentApiClient(restApiFactory: RestApiFactory,
                                   context: Context,
                                   gson: Gson): AttachmentApiService = AttachmentApiClient(restApiFactory, gson)

    /**
     * CustomerApiClient is exposed only as RealtimeApiClient. RealtimeModule's
     * PusherRealtimeClient receives this instance.
     */
    @Provides
    @Singleton
    fun provideCustomerApiClient(restApiFactory: RestApiFactory,
                                 gson: Gson): RealtimeApiClient = CustomerApiClient(restApiFactory, gson)

    @Provides
    @Singleton
    fun provideMailboxApiClient(restApiFactory: RestApiFactory,
                                context: Context,
                                gson: Gson): MailboxApiService = MailboxApiClient(restApiFactory, gson)

    @Provides
    @Singleton
    fun provideSearchApiClient(restApiFactory: RestApiFactory,
                               context: Context,
                               gson: Gson): SearchApiService = SearchApiClient(restApiFactory, gson)
}
