/*
 * An Android ViewModel that creates one ResultFlow per instance and keeps it in a private field.
 */
package viewmodel;

import coroutines.ResultFlow;

import androidx.lifecycle.ViewModel;

public final class ScreenViewModel extends ViewModel {
   private final ResultFlow store = new ResultFlow();

   public ScreenViewModel () {
   }
}
