/*
 * Renders the notification center's empty state by passing the no_notifications_yet and
 * enable_notifications strings, MEDIUM size and the theme's notifications vector icon to
 * HsDsQuaneVia. EmptyNotifications opens a restart group and either emits that content or skips
 * it. It then closes the group and registers a callback that calls it again through
 * emptyNotificationsRestart.
 */
package com.melvinia.presentation.features.notificationcenter;

import app.quanevia.QuaneViaIcon;
import app.quanevia.QuaneViaSize;
import app.quanevia.HsDsQuaneViaKt;
import app.theme.ThemeTokens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import net.melvinia.android.R;

public abstract class EmptyNotificationsKt {
    public static final void EmptyNotifications(Composer $composer, final int $changed) {
        Composer $composer2;
        Composer $composer3 = $composer.startRestartGroup(1821605149);
        // Skipping is allowed only when $changed is 0 and the composer reports it can skip; then
        // skipToGroupEnd keeps what the group emitted before.
        if ($changed != 0 || !$composer3.getSkipping()) {
            $composer2 = $composer3;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1821605149, $changed, -1, "com.melvinia.presentation.features.notificationcenter.EmptyNotifications (EmptyNotifications.kt:16)");
            }
            String stringResource = StringResources_androidKt.stringResource(R.string.no_notifications_yet, $composer2, 0);
            String stringResource2 = StringResources_androidKt.stringResource(R.string.enable_notifications, $composer2, 0);
            QuaneViaIcon.Factory factory = QuaneViaIcon.Companion;
            // Both strings are resolved first, then the icon is built through vectorIcon$default
            // so its unset parameters take their defaults.
            HsDsQuaneViaKt.HsDsQuaneVia(stringResource, stringResource2, QuaneViaSize.MEDIUM, null, QuaneViaIcon.Factory.vectorIcon$default(factory, ThemeTokens.Companion.getTypeScale().getNotificationsIcon(), 0.0f, 0.0f, null, null, 30, null), true, null, $composer2, 196992, 72);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer3.skipToGroupEnd();
            $composer2 = $composer3;
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        // With no scope returned there is nothing to register, so the method ends here.
        if (endRestartGroup == null) {
            return;
        }
        // Lets the runtime re-run this composable when its scope is invalidated.
        endRestartGroup.updateScope((obj, obj2) -> emptyNotificationsRestart($changed, (Composer) obj, ((Integer) obj2).intValue()));
    }

    /**
     * Passes the captured flags with bit 0 set, run through updateChangedFlags, and does not read
     * i2; for example, $changed 0 becomes updateChangedFlags(1).
     */
    private static final Unit emptyNotificationsRestart(int i, Composer composer, int i2) {
        EmptyNotifications(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
