/*
 * Renders the workflows empty state by handing the manual_workflows and
 * manual_workflows_get_started strings, MEDIUM size and the ic_manual_workflows drawable to
 * HsDsQuaneVia. EmptyWorkflows runs inside a restart group. When the runtime returns a scope, it
 * registers emptyWorkflowsRestart so the composable can run again.
 */
package com.melvinia.presentation.features.workflows;

import app.quanevia.QuaneViaIcon;
import app.quanevia.QuaneViaSize;
import app.quanevia.HsDsQuaneViaKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;

import net.melvinia.android.R;

public abstract class EmptyWorkflowsKt {
    public static final void EmptyWorkflows(Composer $composer, final int $changed) {
        Composer $composer2;
        Composer $composer3 = $composer.startRestartGroup(465317195);
        // The body is skipped only for $changed 0 while the composer is skipping; skipToGroupEnd
        // then leaves the group's earlier output in place.
        if ($changed != 0 || !$composer3.getSkipping()) {
            $composer2 = $composer3;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(465317195, $changed, -1, "com.melvinia.presentation.features.workflows.EmptyWorkflows (EmptyWorkflows.kt:15)");
            }
            String stringResource = StringResources_androidKt.stringResource(R.string.manual_workflows, $composer2, 0);
            String stringResource2 = StringResources_androidKt.stringResource(R.string.manual_workflows_get_started, $composer2, 0);
            QuaneViaSize quaneViaSize = QuaneViaSize.MEDIUM;
            QuaneViaIcon.Factory factory = QuaneViaIcon.Companion;
            // R.string.manual_workflows is used twice, as the first string and as an argument of
            // drawableIcon$default next to the drawable id.
            HsDsQuaneViaKt.HsDsQuaneVia(stringResource, stringResource2, quaneViaSize, null, QuaneViaIcon.Factory.drawableIcon$default(factory, R.drawable.ic_manual_workflows, 0.0f, 0.0f, R.string.manual_workflows, 6, null), true, null, $composer2, 196992, 72);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer3.skipToGroupEnd();
            $composer2 = $composer3;
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        // A null scope leaves nothing to register, so the method returns.
        if (endRestartGroup == null) {
            return;
        }
        // Lets the runtime re-run this composable when its scope is invalidated.
        endRestartGroup.updateScope((obj, obj2) -> emptyWorkflowsRestart($changed, (Composer) obj, ((Integer) obj2).intValue()));
    }

    /**
     * Re-enters EmptyWorkflows with the captured flags ORed with 1 and passed through
     * updateChangedFlags, leaving i2 unread; for $changed 4 that is updateChangedFlags(5).
     */
    private static final Unit emptyWorkflowsRestart(int i, Composer composer, int i2) {
        EmptyWorkflows(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }
}
