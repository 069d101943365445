/*
 * Produces a ConversationDetailsView through
 * ConversationDetailsModule.provideConversationDetailsInteractor, using five providers. The
 * constructor and create() only store the module and the providers, and nothing is resolved until
 * get(). get() reads every provider on each call, casts each value to the matching parameter type
 * and passes them through the static proxy. The proxy can also be called directly with ready-made
 * arguments, and it rejects a null return from the module.
 */
package app.di4;

import app.conversation.LoadConversationUseCase;
import app.conversation.details.ConversationDetailsView;
import app.customer.CustomerConversations;
import app.realtime.RealtimeActionListener;
import conversations.previews.NavStateRepository;

import javax.inject.Provider;

import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewStateMapper;

/**
 * Factory that calls the appropriate method on the {@link ConversationDetailsModule}.
 */
public final class ProvideConversationDetailsViewFactory implements dagger.internal.Factory {
    private final ConversationDetailsModule module;

    /**
     * dependency2 to dependency6 line up, in order, with realtimeActionListener,
     * loadConversationUseCase, navStateRepository, customerConversations and viewStateMapper.
     * Reordering the fields or constructor arguments without changing get() hands values to the
     * wrong casts.
     */
    private final Provider dependency2;

    private final Provider dependency3;

    private final Provider dependency4;

    private final Provider dependency5;

    private final Provider dependency6;

    /**
     * Constructs a factory using the {@link ConversationDetailsModule}.
     */
    public ProvideConversationDetailsViewFactory(ConversationDetailsModule module, Provider dependency2, Provider dependency3, Provider dependency4, Provider dependency5, Provider dependency6) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency4 = dependency4;
        this.dependency5 = dependency5;
        this.dependency6 = dependency6;
    }

    public static ProvideConversationDetailsViewFactory create(ConversationDetailsModule module, Provider dependency2, Provider dependency3, Provider dependency4, Provider dependency5, Provider dependency6) {
        return new ProvideConversationDetailsViewFactory(module, dependency2, dependency3, dependency4, dependency5, dependency6);
    }

    /* Proxies the appropriate provision method. */
    public static ConversationDetailsView proxyProvideConversationDetailsView(ConversationDetailsModule instance, RealtimeActionListener realtimeActionListener, LoadConversationUseCase loadConversationUseCase, NavStateRepository navStateRepository, CustomerConversations customerConversations, ConversationDetailsViewStateMapper viewStateMapper) {
        return (ConversationDetailsView) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConversationDetailsInteractor(realtimeActionListener, loadConversationUseCase, navStateRepository, customerConversations, viewStateMapper));
    }

    /**
     * Provides the value of the provision method in the {@link ConversationDetailsModule}.
     */
    @Override
    public ConversationDetailsView get() {
        // Every call queries the five providers again, in argument order. Whether that yields
        // fresh objects or shared ones depends on the providers passed in.
        return proxyProvideConversationDetailsView(module, (RealtimeActionListener) dependency2.get(), (LoadConversationUseCase) dependency3.get(), (NavStateRepository) dependency4.get(), (CustomerConversations) dependency5.get(), (ConversationDetailsViewStateMapper) dependency6.get());
    }
}
