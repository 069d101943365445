package app.di4;

import app.conversation.mapper.SourceTypeMapper;
import v5.b_2;
import v5.c_2;

/**
 * Supplies the SourceTypeMapper from provideSourceTypeItemMapper. RequestFactory takes this type
 * through its configProvider.
 */
public final class ConfigFactory implements c_2 {
  private final DataModule module;

  public ConfigFactory(DataModule module) {
    this.module = module;
  }

  public static ConfigFactory create(DataModule module) {
    return new ConfigFactory(module);
  }

  public static SourceTypeMapper provideConfig(DataModule instance) {
    return (SourceTypeMapper) b_2.d(instance.provideSourceTypeItemMapper());
  }

  @Override
  public SourceTypeMapper get() {
    return provideConfig(module);
  }
}
