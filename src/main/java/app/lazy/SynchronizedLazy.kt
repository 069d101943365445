/*
 * Caches the result of a one-argument initializer, and later calls return it whatever argument
 * they pass.
 */
package app.lazy

// Computes the value once from the first argument passed in and caches it (double-checked locking).
public class SynchronizedLazy<out T>(initializer: ((Any?) -> Any?)?) {
    private var initializer: ((Any?) -> Any?)?
    @Volatile private var value: Any? = UninitializedValue

    fun getValue(value: Any?): T? {
        val current = this.value
        // The volatile read outside the lock lets calls after the first skip synchronization.
        if (current !== UninitializedValue) {
            return current as T?
        } else {
            return synchronized(this) {
                val stored = this.value
                if (stored !== UninitializedValue) {
                    stored as T?
                } else {
                    val computed = this.initializer!!.invoke(value)
                    this.value = computed
                    // The initializer is dropped so whatever it captured can be released. A null
                    // initializer fails the assertion above on the first call.
                    this.initializer = null
                    computed as T?
                }
            }
        }
    }

    init {
        this.initializer = initializer
    }
}
