package app.di4;

import com.melvinia.domain.usecase.FetchUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public abstract class FetchUseCaseFactory implements v5.c_2 {
  // Stateless; the caller passes the AppModule each time, and a null one throws
  // NullPointerException.
  public static FetchUseCase provideFetchUseCase(AppModule instance) {
    return (FetchUseCase) v5.b_2.d(instance.provideLoadCustomerUseCase());
  }
}
