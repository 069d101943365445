package app.api3;

import kotlin.coroutines.Continuation;

public interface SearchService {
    /**
     * The whole query is passed as one string.
     */
    Object search(String query, Continuation continuation);
}
