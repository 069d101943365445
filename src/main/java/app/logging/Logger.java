/*
 * Logging contract with four levels, each taking a message and an optional Throwable, plus
 * throwable-only overloads. The nested helpers supply a missing throwable: when bit value 2 of the
 * mask is set, null is passed to the logger instead of the given argument.
 */
package app.logging;

public interface Logger{
    void debug(String message, Throwable throwable);

    void warn(String message, Throwable throwable);

    void error(String message, Throwable throwable);

    /**
     * Static helpers with the same shape for each level; only the logger method they call differs.
     */
    abstract class LogFunctions {
        public static void debug$default(Logger logger, String message, Throwable throwable, int mask, Object handler) {
            // A non-null handler is rejected with UnsupportedOperationException before anything is
            // logged.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: d");
            } else {
                // Example: for mask 2 or 3 bit value 2 is set, so throwable becomes null whatever
                // was passed; mask 0 or 1 keeps it.
                if ((mask & 2) != 0) {
                    throwable = null;
                }

                logger.debug(message, throwable);
            }
        }

        public static void info$default(Logger logger, String message, Throwable throwable, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: i");
            } else {
                // The same mask rule as for debug, this time forwarding to info.
                if ((mask & 2) != 0) {
                    throwable = null;
                }

                logger.info(message, throwable);
            }
        }

        public static void warn$default(Logger logger, String message, Throwable throwable, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: w");
            } else {
                if ((mask & 2) != 0) {
                    throwable = null;
                }

                logger.warn(message, throwable);
            }
        }

        public static void error$default(Logger logger, String message, Throwable throwable, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: e");
            } else {
                if ((mask & 2) != 0) {
                    throwable = null;
                }

                logger.error(message, throwable);
            }
        }
    }

    void info(String message, Throwable throwable);

    /**
     * These overloads log only a Throwable, with no message.
     */
    void debug(Throwable throwable);

    void error(Throwable throwable);
}
