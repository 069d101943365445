/*
 * Fans identify and track calls out to several trackers, each paired with a config whose isEnabled
 * flag is checked on every call. Instances are built only through Builder, which create seeds with
 * a default config.
 */
package app.tracking

import app.logging.GlobalLogger

class CompositeTracker private constructor(
    private val trackers: Map<Tracker, HttpClientConfig>,
    private val debug: Boolean
) : Tracker {

    override fun identify(userInfo: UserInfo2) {
        for ((tracker, config) in trackers) {
            if (shouldTrack(tracker, config)) {
                tracker.identify(userInfo)
            }
        }
    }

    override fun track(eventName: String, params: Map<String, Any?>) {
        for ((tracker, config) in trackers) {
            if (shouldTrack(tracker, config)) {
                tracker.track(eventName, params)
            }
        }
    }

    /**
     * Returns the config's flag unchanged; debug only adds a log line for each skipped tracker.
     */
    private fun shouldTrack(tracker: Tracker, config: HttpClientConfig): Boolean {
        val isEnabled = config.isEnabled
        if (!isEnabled && debug) {
            GlobalLogger.debug("""Tracker "${tracker::class.java.simpleName}": User opted out!""")
        }
        return isEnabled
    }

    class Builder(private val defaultConfig: HttpClientConfig) {
        private val trackers = mutableMapOf<Tracker, HttpClientConfig>()
        private var debugEnabled = false

        /**
         * Trackers without their own config share defaultConfig; re-adding an equal tracker
         * replaces its config but keeps its place in iteration order.
         */
        fun addTracker(tracker: Tracker, config: HttpClientConfig? = null) =
            apply { trackers[tracker] = config ?: defaultConfig }

        /**
         * The added DebugTracker uses defaultConfig, so it logs nothing when that config is
         * disabled.
         */
        fun enableDebug(enable: Boolean) = apply {
            debugEnabled = enable
            if (enable) {
                addTracker(DebugTracker())
            }
        }

        fun build() = CompositeTracker(trackers, debugEnabled)
    }

    companion object {
        fun create(
            config: HttpClientConfig,
            optionsBlock: Builder.() -> Unit
        ): CompositeTracker {
            return Builder(config).apply(optionsBlock).build()
        }
    }
}
