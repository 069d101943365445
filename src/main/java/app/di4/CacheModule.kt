/*
 * Dagger module that builds the attachment loader and the authentication service from bindings
 * elsewhere in the graph. Neither provider is scoped, so every injection point gets a newly
 * constructed instance.
 */
package app.di4

import android.content.Context
import app.api2.AttachmentApi
import app.api2.SessionApi
import app.attachments.AttachmentDataLoader
import dagger.Module
import dagger.Provides
import net.melvinia.android.data.StateStore
import net.melvinia.android.data.model.AndroidPlatform
import app.keys.SessionRepository
import app.session3.AuthService
import app.session3.SessionStore

@Module
class CacheModule {

    @Provides
    fun provideAttachmentCache(
        attachmentsDataSource: AttachmentApi,
        context: Context
    ): AttachmentDataLoader {
        // The loader gets the app's cache directory, a place Android may clear when storage runs
        // low, so its files must be re-fetchable.
        return AttachmentDataLoader(attachmentsDataSource, context.cacheDir)
    }

    @Provides
    fun provideAuthService(
        sessionLocalCache: SessionStore,
        sessionService: SessionApi,
        navStateProvider: StateStore,
        androidPlatform: AndroidPlatform,
        sessionRepository: SessionRepository
    ): AuthService {
        return AuthService(
            sessionLocalCache,
            sessionService,
            navStateProvider,
            androidPlatform,
            sessionRepository
        )
    }
}
