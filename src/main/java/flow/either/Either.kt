/*
 * Holds one value, tagged as either the Left or the Right side.
 */
package flow.either

public sealed class Either {
    public data class Left<T : Any?>(val value: T) : Either()
    public data class Right<T : Any?>(val value: T) : Either()
}
