/*
 * Tells whether a Size2 equals ORIGINAL, with both dimensions Undefined.
 */
package app.image.size

fun Size2.isOriginal(): Boolean {
    return this == Size2.ORIGINAL
}
