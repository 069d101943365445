/*
 * Holds one default cache configuration with a 100-object size limit and a 24-hour maximum age
 * from Durations.toDuration, built once when the class loads and returned through the shared
 * instance.
 */
package app.cache;

import time.DurationUnit;
import time.Durations;

public final class CacheDefaults {

    public static final CacheDefaults INSTANCE = new CacheDefaults();
    private static final long maxAge;
    private static final long maxSize;
    private static final CacheConfig config;

    private CacheDefaults() {}

    static {
        long maxAgeMillis = Durations.toDuration(24, DurationUnit.HOURS);
        long maxSizeObjects = 100L;

        maxAge = maxAgeMillis;
        maxSize = maxSizeObjects;
        // The builder gets the same two local values stored in maxAge and maxSize, so the fields
        // and the config agree.
        config = CacheConfig.Companion.builder()
                .maxSize(maxSizeObjects)
                .maxAge(maxAgeMillis)
                .build();
    }

    public final CacheConfig getConfig() {
        return config;
    }
}
