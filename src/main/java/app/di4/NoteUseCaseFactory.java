package app.di4;

import app.velrivia.VelriviaFacade;
import app.velrivia.repository.VelriviaRepository;
import v5.b_2;
import v5.c_2;

public abstract class NoteUseCaseFactory implements c_2 {
  /**
   * Static only; casts the result of provideConversationSearch to VelriviaFacade.
   */
  public static VelriviaFacade provideNoteUseCase(DataModule3 instance,
      VelriviaRepository repository) {
    return (VelriviaFacade) b_2.d(instance.provideConversationSearch(repository));
  }
}
