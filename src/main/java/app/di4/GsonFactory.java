/*
 * Supplies the Gson instance from AppModule2. get() and provideGson make the same module call, and
 * this class caches nothing, so whether one Gson is reused depends on the module.
 */
package app.di4;

import com.google.gson.Gson;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GsonFactory implements dagger.internal.Factory {
  private final AppModule2 module;

  public GsonFactory(AppModule2 module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(AppModule2 module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(AppModule2 instance) {
    return (Gson) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
