/*
 * Contract mapping one item to another through a Continuation-based suspending call.
 */
package app.cache;

import kotlin.coroutines.Continuation;

public interface Mapper {
    Object map(Object item, Continuation<Object> continuation);
}
