/*
 * Builds h_2 fetchers from an OkHttp Call.Factory and wraps fetcher creation in l_2.a_2 factories.
 * buildFetcher is the one conversion path: it adapts the factory through NetworkFetcherBuilder and
 * builds the result. The other helpers only choose which Call.Factory to pass it.
 */
package app.network3;

import app.okhttp.NetworkFetcherBuilder;

import coil3.network.h_2;
import coil3.network.l_2;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class NetworkFetchersKt {
    private static final h_2 createFetcher(Function0<? extends Call.Factory> callFactory) {
        return buildFetcher((Call.Factory) callFactory.invoke());
    }

    public static final h_2 buildFetcher(Call.Factory factory) {
        return NetworkFetcherBuilder.build(NetworkFetcherBuilder.fromCallFactory(factory));
    }

    private static final h_2 createDefaultFetcher() {
        // Each call creates a new OkHttpClient, so fetchers made here share no client.
        return buildFetcher(new OkHttpClient());
    }

    public static final l_2.a_2 defaultFactory() {
        // Mask 6 leaves the second and third constructor arguments at their defaults.
        return new l_2.a_2(() -> createDefaultFetcher(), null, null, 6, null);
    }

    public static final l_2.a_2 factoryFor(Function0<? extends Call.Factory> callFactory) {
        // callFactory is invoked inside the lambda, so a Call.Factory is obtained only when the
        // lambda runs, and again on each run.
        return new l_2.a_2(() -> createFetcher(callFactory), null, null, 6, null);
    }
}
