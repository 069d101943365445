/*
 * Supplies the SourceTypeMapper from DataModule.provideSourceTypeItemMapper, which needs no
 * dependency. get simply delegates to the static provideConfig, which throws NullPointerException
 * if the module returns null.
 */
package app.di4;

import app.conversation.mapper.SourceTypeMapper;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class ConfigFactory implements Factory {
  private final DataModule module;

  public ConfigFactory(DataModule module) {
    this.module = module;
  }

  public static ConfigFactory create(DataModule module) {
    return new ConfigFactory(module);
  }

  public static SourceTypeMapper provideConfig(DataModule instance) {
    return (SourceTypeMapper) Preconditions.checkNotNullFromProvides(instance.provideSourceTypeItemMapper());
  }

  @Override
  public SourceTypeMapper get() {
    return provideConfig(module);
  }
}
