/*
 * Supplies app-wide HTTP API clients. Each is built from the same RestApiFactory and Gson and
 * marked @Singleton, so a component creates at most one instance per binding. Most providers bind
 * an app.api interface to a class from api.services, and the implementing class often has a
 * different name from the interface it is bound to.
 */
package app.di4

import android.content.Context
import api.services.AttachmentDownloader
import api.services.ConversationsApiClient
import api.services.FoldersApiClient
import api.services.HuzzahsApi
import api.services.MailboxesApi
import api.services.RealtimeApi
import api.services.SearchApi
import api.services.SessionRestClient
import app.api.AttachmentApiClient
import app.api.ConversationApiClient
import app.api.CustomerApiClient
import app.api.HuzzahsApiClient
import app.api.MailboxApiClient
import app.api.RealtimeApiClient
import app.api2.AttachmentApi
import app.http.RestApiFactory
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The module has no constructor state, so Dagger can instantiate it without one being supplied.
 */
@Module
class DataModule2 {

    /**
     * Wraps the api.services AttachmentDownloader in AttachmentApi. Because the return type is
     * inferred, callers inject AttachmentApi itself. This binding is separate from the
     * AttachmentApiClient binding further down.
     */
    @Provides
    @Singleton
    fun provideApiClient(restApiFactory: RestApiFactory, gson: Gson) = AttachmentApi(AttachmentDownloader(restApiFactory, gson))

    /**
     * Here the concrete ConversationsApiClient is both the binding key and the implementation.
     */
    @Provides
    @Singleton
    fun provideConversationsApiClient(restApiFactory: RestApiFactory,
                                      context: Context,
                                      gson: Gson): ConversationsApiClient = ConversationsApiClient(restApiFactory, gson)

    /**
     * Any request for ConversationApiClient receives a FoldersApiClient built from the shared
     * factory and Gson.
     */
    @Provides
    @Singleton
    fun provideConversationApiClient(restApiFactory: RestApiFactory,
                                     context: Context,
                                     gson: Gson): ConversationApiClient = FoldersApiClient(restApiFactory, gson)

    /**
     * Binds HuzzahsApiClient to the HuzzahsApi class.
     */
    @Provides
    @Singleton
    fun provideHuzzahsApiClient(restApiFactory: RestApiFactory,
                                context: Context,
                                gson: Gson): HuzzahsApiClient = HuzzahsApi(restApiFactory, gson)

    /**
     * Any request for AttachmentApiClient receives a MailboxesApi instance.
     */
    @Provides
    @Singleton
    fun provideAttachmentApiClient(restApiFactory: RestApiFactory,
                                   context: Context,
                                   gson: Gson): AttachmentApiClient = MailboxesApi(restApiFactory, gson)

    /**
     * RealtimeModule's PusherRealtimeClient receives this instance.
     */
    @Provides
    @Singleton
    fun provideRealtimeApiClient(restApiFactory: RestApiFactory,
                                 gson: Gson): RealtimeApiClient = RealtimeApi(restApiFactory, gson)

    /**
     * Any request for CustomerApiClient receives a SearchApi instance.
     */
    @Provides
    @Singleton
    fun provideCustomerApiClient(restApiFactory: RestApiFactory,
                                 context: Context,
                                 gson: Gson): CustomerApiClient = SearchApi(restApiFactory, gson)

    /**
     * Any request for MailboxApiClient receives a SessionRestClient instance.
     */
    @Provides
    @Singleton
    fun provideMailboxApiClient(restApiFactory: RestApiFactory,
                                context: Context,
                                gson: Gson): MailboxApiClient = SessionRestClient(restApiFactory, gson)
}
