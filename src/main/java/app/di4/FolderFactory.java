/*
 * Wraps one no-argument module method in a Dagger Factory so the ConversationTagsView can be
 * produced on demand.
 */
package app.di4;

import app.conversation.details.ConversationTagsView;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies the ConversationTagsView from ConversationDetailsModule.provideConversationTagsView.
 * ConversationViewModelFactory takes this type as tagsView.
 */
public final class FolderFactory implements Factory<ConversationTagsView> {
  private final ConversationDetailsModule module;

  public FolderFactory(ConversationDetailsModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every get(); whether the view is shared or fresh is up to
   * provideConversationTagsView.
   */
  @Override
  public ConversationTagsView get() {
    return proxyProvideFolder(module);
  }

  public static FolderFactory create(ConversationDetailsModule module) {
    return new FolderFactory(module);
  }

  public static ConversationTagsView proxyProvideFolder(ConversationDetailsModule instance) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideConversationTagsView());
  }
}
