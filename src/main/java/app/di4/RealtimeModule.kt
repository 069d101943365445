/*
 * Builds the singleton realtime stack. RealtimeConfiguration feeds PusherRealtimeClient, which is
 * exposed as RealtimeService. That service goes into RealtimeChannelManager and into
 * RealtimeManagerImpl, which is exposed as RealtimeActionDispatcher alongside PresenceTracker as
 * the user manager. Every provider is @Singleton, so within one component the channel manager and
 * the dispatcher work against the same RealtimeService instance.
 */
package app.di4

import app.api.RealtimeApiClient
import app.session4.SessionInfoProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.melvinia.android.data.StateStore
import net.melvinia.android.domain.realtime.ChannelManager
import net.melvinia.android.domain.realtime.PresenceTracker
import net.melvinia.android.domain.realtime.PusherRealtimeClient
import net.melvinia.android.domain.realtime.RealtimeActionDispatcher
import net.melvinia.android.domain.realtime.RealtimeChannelManager
import net.melvinia.android.domain.realtime.RealtimeManagerImpl
import net.melvinia.android.domain.realtime.RealtimeService
import net.melvinia.android.domain.realtime.RealtimeUserManager
import net.melvinia.android.domain.realtime.model.RealtimeConfiguration
import app.conversations3.ConversationStore

/**
 * The module has no constructor state, so Dagger can instantiate it on its own.
 */
@Module
class RealtimeModule {

    /**
     * Takes the RealtimeApiClient bound in DataModule2.
     */
    @Provides
    @Singleton
    fun provideRealtimeService(realtimeConfiguration: RealtimeConfiguration,
                               realtimeApiClient: RealtimeApiClient): RealtimeService {
        // The declared type is the RealtimeService interface, so other code never sees the Pusher
        // implementation.
        return PusherRealtimeClient(realtimeConfiguration, realtimeApiClient)
    }

    /**
     * The channel manager needs the shared service plus the navigation state and session info.
     */
    @Provides
    @Singleton
    fun provideChannelSubscriber(realtimeService: RealtimeService,
                                 navStateProvider: StateStore,
                                 infoProvider: SessionInfoProvider): ChannelManager {
        // The arguments follow the parameter order: service, then state store, then session info
        // provider.
        return RealtimeChannelManager(realtimeService, navStateProvider, infoProvider)
    }

    /**
     * Has no inputs, so the configuration is fixed at compile time.
     */
    @Provides
    @Singleton
    fun provideRealtimeConfiguration(): RealtimeConfiguration {
        // Both values are string literals, so changing the realtime key or the second setting
        // means editing this call.
        return RealtimeConfiguration(
                "YOUR_PUSHER_APP_KEY",
                "example")
    }

    /**
     * Depends on the ChannelManager and RealtimeUserManager bindings from this module, so those
     * singletons exist before the dispatcher is built.
     */
    @Provides
    @Singleton
    fun provideRealtimeController(realtimeService: RealtimeService,
                                  channelSubscriber: ChannelManager,
                                  userManager: RealtimeUserManager,
                                  cache: ConversationStore,
                                  navStateProvider: StateStore): RealtimeActionDispatcher {
        // The arguments follow RealtimeManagerImpl's constructor order rather than this method's
        // parameter list: cache first and channel manager last.
        return RealtimeManagerImpl(cache, navStateProvider, realtimeService, userManager, channelSubscriber)
    }

    /**
     * Gets its ConversationStore from elsewhere in the graph, the same type that
     * provideRealtimeController receives as cache.
     */
    @Provides
    @Singleton
    fun provideRealtimeUserManager(conversationsLocalCache: ConversationStore): RealtimeUserManager {
        // PresenceTracker is built only from the conversations store and is exposed as
        // RealtimeUserManager.
        return PresenceTracker(conversationsLocalCache)
    }
}
