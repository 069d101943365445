package app.imageload;

import fetch.FetchResult;
import kotlin.coroutines.Continuation;

/**
 * A component that can fetch an image.
 */
public interface Fetcher {

    /**
     * Fetch the image.
     */
    Object fetch(Continuation<Object> continuation);

    /**
     * Creates a Fetcher for one FetchResult; the other two arguments are passed through.
     */
    public interface Factory{
        Fetcher create(FetchResult data, coil.request.k_2 options, coil.e_2 imageLoader);
    }

}
