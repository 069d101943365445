/*
 * Declares a single suspend-style search that takes a query string and yields a
 * CustomerEmailSearchApi.
 */
package app.api3;

import kotlin.coroutines.Continuation;
import com.melvinia.api.model.response.customer.CustomerEmailSearchApi;

public interface SearchService {
    Object search(String query, Continuation<? super CustomerEmailSearchApi> continuation);
}
