/*
 * Dagger members-injection helper for RealtimeJobIntentService. Its static method stores the given
 * RealtimeActionDispatcher in the service's realtimeManager field, and this must run before the
 * service reads that field.
 */
package app.realtime;

import dagger.MembersInjector;

import net.melvinia.android.domain.realtime.RealtimeActionDispatcher;
import net.melvinia.android.domain.realtime.RealtimeJobIntentService;

public abstract class RealtimeServiceInjector implements MembersInjector<RealtimeJobIntentService> {

    public static void injectActionHandler(final RealtimeJobIntentService instance, final RealtimeActionDispatcher
            realtimeActionDispatcher) {
        instance.realtimeManager = realtimeActionDispatcher;
    }
}
