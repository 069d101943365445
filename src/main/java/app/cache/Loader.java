/*
 * Contract whose load takes a Kotlin Continuation, the calling form of a suspending function.
 */
package app.cache;

import kotlin.coroutines.Continuation;

public interface Loader {
    Object load(Continuation<? super Object> continuation);
}
