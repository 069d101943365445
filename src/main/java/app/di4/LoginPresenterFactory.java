/*
 * Adapts LoginModule.provideLoginPresenter to Dagger's Factory interface so a LoginActions can be
 * obtained on demand. The constructor or create only stores the module and the providers, without
 * asking any of them for a value. get() then pulls one value from each provider, casts it to the
 * matching parameter type and hands them all to the static provideLoginPresenter, which calls the
 * module and rejects a null result. Nothing is cached here, so every get() repeats the whole
 * chain.
 */
package app.di4;

import app.analytics3.LoginAnalytics;
import app.auth.google.GoogleCredentialSignIn;
import app.login.LoginActions;
import app.login.LoginView;
import app.navigation.ConversationNavigator;
import app.session2.FactorInfoFetcher;
import app.session2.LoginUseCase;
import app.session2.SamlConnectionLoader;
import app.session2.SessionRestorer;
import app.session2.SsoLogin;
import app.session2.TwoFactorLogin;
import app.strings.StringProvider;
import app.velrivia.VelriviaManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.melvinia.android.data.StateStore;

/**
 * Supplies the LoginActions from LoginModule.provideLoginPresenter. The thirteen providers follow
 * that method's parameter order, navigator first and view last.
 */
public final class LoginPresenterFactory implements Factory {
  /**
   * Kept so get() can call the module method on every request.
   */
  private final LoginModule module;

  /**
   * Every provider field is a raw Provider, so nothing checks its value type until get() casts it;
   * a provider wired into the wrong slot fails only there, with a ClassCastException.
   */
  private final Provider navigatorProvider;

  private final Provider authenticatorProvider;

  private final Provider loginProvider;

  private final Provider tokenLoginProvider;

  private final Provider restoreSessionProvider;

  private final Provider getSamlConnectionProvider;

  private final Provider twoFactorLoginProvider;

  private final Provider sendTwoFactorCodeProvider;

  private final Provider velriviaSynchronizerProvider;

  /**
   * Provides the StateStore that is passed on as navStateProvider.
   */
  private final Provider navStateProviderProvider;

  private final Provider androidResourcesProvider;

  private final Provider sessionAnalyticsProvider;

  private final Provider viewProvider;

  /**
   * Only stores references; no provider is asked for a value until get().
   */
  public LoginPresenterFactory(LoginModule module, Provider navigatorProvider,
      Provider authenticatorProvider, Provider loginProvider, Provider tokenLoginProvider,
      Provider restoreSessionProvider, Provider getSamlConnectionProvider,
      Provider twoFactorLoginProvider, Provider sendTwoFactorCodeProvider,
      Provider velriviaSynchronizerProvider, Provider navStateProviderProvider,
      Provider androidResourcesProvider, Provider sessionAnalyticsProvider, Provider viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.authenticatorProvider = authenticatorProvider;
    this.loginProvider = loginProvider;
    this.tokenLoginProvider = tokenLoginProvider;
    this.restoreSessionProvider = restoreSessionProvider;
    this.getSamlConnectionProvider = getSamlConnectionProvider;
    this.twoFactorLoginProvider = twoFactorLoginProvider;
    this.sendTwoFactorCodeProvider = sendTwoFactorCodeProvider;
    this.velriviaSynchronizerProvider = velriviaSynchronizerProvider;
    this.navStateProviderProvider = navStateProviderProvider;
    this.androidResourcesProvider = androidResourcesProvider;
    this.sessionAnalyticsProvider = sessionAnalyticsProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * Same as the constructor. Since every provider has the same raw type, the compiler cannot catch
   * two swapped arguments, so the order must match the constructor's exactly.
   */
  public static LoginPresenterFactory create(LoginModule module, Provider navigatorProvider,
      Provider authenticatorProvider, Provider loginProvider, Provider tokenLoginProvider,
      Provider restoreSessionProvider, Provider getSamlConnectionProvider,
      Provider twoFactorLoginProvider, Provider sendTwoFactorCodeProvider,
      Provider velriviaSynchronizerProvider, Provider navStateProviderProvider,
      Provider androidResourcesProvider, Provider sessionAnalyticsProvider, Provider viewProvider) {
    return new LoginPresenterFactory(module, navigatorProvider, authenticatorProvider,
        loginProvider, tokenLoginProvider, restoreSessionProvider, getSamlConnectionProvider,
        twoFactorLoginProvider, sendTwoFactorCodeProvider, velriviaSynchronizerProvider,
        navStateProviderProvider, androidResourcesProvider, sessionAnalyticsProvider, viewProvider);
  }

  /**
   * Static, so a caller that already holds the dependencies can build the presenter without any
   * providers; get() is a thin wrapper around it.
   */
  public static LoginActions provideLoginPresenter(LoginModule instance,
      ConversationNavigator navigator, GoogleCredentialSignIn authenticator, LoginUseCase login,
      SsoLogin tokenLogin, SessionRestorer restoreSession, SamlConnectionLoader getSamlConnection,
      TwoFactorLogin twoFactorLogin, FactorInfoFetcher sendTwoFactorCode,
      VelriviaManager velriviaSynchronizer, StateStore navStateProvider,
      StringProvider androidResources, LoginAnalytics sessionAnalytics, LoginView view) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so this
    // method never returns null.
    return (LoginActions) Preconditions.checkNotNullFromProvides(instance.provideLoginPresenter(
        navigator, authenticator, login, tokenLogin, restoreSession, getSamlConnection,
        twoFactorLogin, sendTwoFactorCode, velriviaSynchronizer, navStateProvider,
        androidResources, sessionAnalytics, view));
  }

  @Override
  public LoginActions get() {
    // Java evaluates arguments left to right, so the providers are called in parameter order,
    // navigatorProvider first and viewProvider last. Whether repeated calls share instances
    // depends on how each provider is scoped.
    return provideLoginPresenter(module, (ConversationNavigator) navigatorProvider.get(),
        (GoogleCredentialSignIn) authenticatorProvider.get(), (LoginUseCase) loginProvider.get(),
        (SsoLogin) tokenLoginProvider.get(), (SessionRestorer) restoreSessionProvider.get(),
        (SamlConnectionLoader) getSamlConnectionProvider.get(),
        (TwoFactorLogin) twoFactorLoginProvider.get(),
        (FactorInfoFetcher) sendTwoFactorCodeProvider.get(),
        (VelriviaManager) velriviaSynchronizerProvider.get(),
        (StateStore) navStateProviderProvider.get(), (StringProvider) androidResourcesProvider.get(),
        (LoginAnalytics) sessionAnalyticsProvider.get(), (LoginView) viewProvider.get());
  }
}
