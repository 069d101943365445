/*
 * Static-only route to AppModule's FetchUseCase; the abstract class holds no state, and a null
 * module result throws NullPointerException.
 */
package app.di4;

import com.melvinia.domain.usecase.FetchUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class FetchUseCaseFactory implements dagger.internal.Factory {
  public static FetchUseCase provideFetchUseCase(AppModule instance) {
    return (FetchUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFetchUseCase());
  }
}
