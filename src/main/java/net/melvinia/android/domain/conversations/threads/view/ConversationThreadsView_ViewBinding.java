/*
 * Connects six view fields of a threads screen to views found under a source view, and clears them
 * again on unbind. The constructor resolves each field by resource id and expected class, failing
 * at once if a view is absent or of another type. unbind nulls the same six fields and can succeed
 * only once per binding object.
 */
package net.melvinia.android.domain.conversations.threads.view;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.melvinia.android.R;
import net.melvinia.android.common.ui.loader.LoaderView;
import net.melvinia.android.common.ui.refreshlayout.DelegatedSwipeRefreshLayout;

public class ConversationThreadsView_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, where null then marks that the bindings were already cleared.
     */
    private ConversationThreadsView target;

    @UiThread
    public ConversationThreadsView_ViewBinding(ConversationThreadsView target, View source) {
        this.target = target;

        target.loaderView = Utils.findRequiredViewAsType(source, R.id.loaderView, "field 'loaderView'", LoaderView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'refreshLayout'", DelegatedSwipeRefreshLayout.class);
        target.conversationWebView = Utils.findRequiredViewAsType(source, R.id.conversationWebView, "field 'conversationWebView'", ConversationWebView.class);
        target.loadingStub = Utils.findRequiredViewAsType(source, R.id.loadingSubstitutor, "field 'loadingStub'", ViewStub.class);
        target.presenceUsers = Utils.findRequiredViewAsType(source, R.id.presenceUsers, "field 'presenceUsers'", ConversationPresenceUsersView.class);
        target.presenceBar = Utils.findRequiredViewAsType(source, R.id.presenceBar, "field 'presenceBar'", ConversationPresenceBarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationThreadsView target = this.target;
        // A second call throws instead of silently nulling the fields again, so each binding must
        // be paired with exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding stops holding
        // the target as soon as unbind begins.
        this.target = null;

        target.loaderView = null;
        target.refreshLayout = null;
        target.conversationWebView = null;
        target.loadingStub = null;
        target.presenceUsers = null;
        target.presenceBar = null;
    }
}
