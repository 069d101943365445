package app.di3;

import net.melvinia.android.domain.search.view.SearchActivity;

/**
 * SearchComponent.Builder.build returns this type; SearchComponentImpl is its implementation here.
 */
public interface SearchInjector {
  /** Injects dependencies into the given {@link SearchActivity} instance. */
  void inject(SearchActivity activity);
}
