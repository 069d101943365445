/*
 * Offers only a static route to AppModule2.provideForceLogoutHandler, taking the eight
 * collaborators as ready-made arguments instead of through providers. The class is abstract and
 * holds no state, so it cannot be instantiated.
 */
package app.di4;

import android.content.Context;

import app.api2.IdempotencyKeyRepository;
import app.beacon.BeaconHelper;
import app.broadcast.ForceLogoutHandler;
import app.presentation.mapper.LogoutReasonUiMapper;
import app.session3.SessionStore;
import app.shortcuts.ShortcutHelper;
import net.melvinia.android.data.StateStore;
import usage.analytics.MelviNiaAnalyticsFacade;

/**
 * Factory that calls the appropriate method on the {@link AppModule2}.
 */
public abstract class ProvideForceLogoutHandlerFactory implements dagger.internal.Factory {
    /* Proxies the appropriate provision method. */
    public static ForceLogoutHandler proxyProvideForceLogoutHandler(AppModule2 instance, Context context, StateStore stateStore, SessionStore sessionStore, BeaconHelper beaconHelper, IdempotencyKeyRepository idempotencyKeyRepo, MelviNiaAnalyticsFacade analyticsFacade, ShortcutHelper shortcutHelper, LogoutReasonUiMapper logoutReasonUiMapper) {
        // A null ForceLogoutHandler from the module raises a NullPointerException here instead of
        // reaching the caller.
        return (ForceLogoutHandler) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideForceLogoutHandler(context, stateStore, sessionStore, beaconHelper, idempotencyKeyRepo, analyticsFacade, shortcutHelper, logoutReasonUiMapper));
    }
}
