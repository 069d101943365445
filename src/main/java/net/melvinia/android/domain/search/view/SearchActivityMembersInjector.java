/*
 * Static setters that write SearchActivity's searchPresenter and shortcutHelper fields directly;
 * each call sets one field and overwrites any earlier value.
 */
package net.melvinia.android.domain.search.view;

import app.search.ui.SearchPresenter;
import app.shortcuts.ShortcutHelper;

/**
 * Sets SearchActivity's @Inject fields for SearchComponent.
 */
public final class SearchActivityMembersInjector {
  private SearchActivityMembersInjector() {
  }

  public static void injectSearchPresenter(SearchActivity instance, SearchPresenter searchPresenter) {
    instance.searchPresenter = searchPresenter;
  }

  public static void injectShortcutHelper(SearchActivity instance, ShortcutHelper shortcutHelper) {
    instance.shortcutHelper = shortcutHelper;
  }
}
