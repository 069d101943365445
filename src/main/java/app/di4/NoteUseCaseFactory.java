/*
 * Abstract and never instantiated: its single static method forwards a VelriviaRepository to
 * DataModule3 and throws NullPointerException if the module hands back null.
 */
package app.di4;

import app.velrivia.VelriviaFacade;
import app.velrivia.VelriviaRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class NoteUseCaseFactory implements Factory {
  /**
   * Static only; casts the result of provideVelriviaSearch to VelriviaFacade.
   */
  public static VelriviaFacade provideNoteUseCase(DataModule3 instance,
      VelriviaRepository repository) {
    return (VelriviaFacade) Preconditions.checkNotNullFromProvides(instance.provideVelriviaSearch(repository));
  }
}
