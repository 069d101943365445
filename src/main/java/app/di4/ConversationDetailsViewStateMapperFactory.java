/*
 * Builds a ConversationDetailsViewStateMapper by passing an API mapper and a snooze dialog state
 * mapper to ConversationDetailsModule.provideViewStateMapper. Construction only stores the module
 * and two providers. get() then reads both providers, casts their values and passes them through
 * the static proxy, which rejects a null result from the module.
 */
package app.di4;

import app.conversation.mapping.ConversationApiMapper;
import app.snooze.state.SnoozeDialogStateMapper;

import javax.inject.Provider;

import net.melvinia.android.domain.conversations.details.model.ConversationDetailsViewStateMapper;

/**
 * Factory that calls the appropriate method on the {@link ConversationDetailsModule}.
 */
public final class ConversationDetailsViewStateMapperFactory implements dagger.internal.Factory {
    private final ConversationDetailsModule module;

    /**
     * Supplies the ConversationApiMapper. get() casts its value to that type, so a provider of any
     * other type fails there with a ClassCastException.
     */
    private final Provider dependency2;

    /**
     * Supplies the SnoozeDialogStateMapper, which becomes the second argument of the provision
     * method.
     */
    private final Provider dependency3;

    /**
     * Constructs a factory using the {@link ConversationDetailsModule}.
     */
    public ConversationDetailsViewStateMapperFactory(ConversationDetailsModule module, Provider dependency2, Provider dependency3) {
        this.module = module;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
    }

    public static ConversationDetailsViewStateMapperFactory create(ConversationDetailsModule module
            , Provider dependency2, Provider dependency3) {
        return new ConversationDetailsViewStateMapperFactory(module, dependency2, dependency3);
    }

    /* Proxies the appropriate provision method. */
    public static ConversationDetailsViewStateMapper proxyProvideConversationDetailsViewStateMapper(ConversationDetailsModule instance, ConversationApiMapper apiMapper, SnoozeDialogStateMapper snoozeDialogStateMapper) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
        // callers never receive a null mapper.
        return (ConversationDetailsViewStateMapper) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideViewStateMapper(apiMapper, snoozeDialogStateMapper));
    }

    /**
     * Provides the value of the provision method in the {@link ConversationDetailsModule}.
     */
    @Override
    public ConversationDetailsViewStateMapper get() {
        return proxyProvideConversationDetailsViewStateMapper(module, (ConversationApiMapper) dependency2.get(), (SnoozeDialogStateMapper) dependency3.get());
    }
}
