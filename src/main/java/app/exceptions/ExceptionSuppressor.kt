/*
 * Attaches one exception to another as suppressed, using Throwable methods found by reflection.
 * The lookup runs once, when the holder object is first touched.
 */
package app.exceptions

import java.lang.reflect.Method
import kotlin.collections.n_2

open class ExceptionSuppressor {
    // Looked up reflectively; stays null where Throwable has no such method.
    private object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" && n_2.m1(it.parameterTypes) == Throwable::class.java
            }
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }

    /**
     * Records exception as suppressed on cause. If no matching method was found, the call does
     * nothing and cause is left unchanged.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val addSuppressed = SuppressedMethods.addSuppressedMethod
        addSuppressed?.invoke(cause, exception)
    }

    open fun createRandom(): kotlin.random.c_2 = kotlin.random.b_2()
}
