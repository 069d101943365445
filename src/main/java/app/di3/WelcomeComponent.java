/*
 * Declares one injection method, which fills a given WelcomeActivity instance.
 */
package app.di3;

import net.melvinia.android.domain.mailboxes.view.WelcomeActivity;

public interface WelcomeComponent {
    void injectWelcomeActivity(final WelcomeActivity welcomeActivity);
}
