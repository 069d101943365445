/*
 * Exposes one eagerly created shared instance backed by a LockBasedStorageManager, and the private
 * constructor prevents creating others.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager

internal class FallbackBuiltIns private constructor() : u6.i_2(LockBasedStorageManager("FallbackBuiltIns")) {

    init {
        f(true)
    }

    companion object {
        val instance: u6.i_2 = FallbackBuiltIns()
    }

    override fun N(): x6.c_2.a_2 {
        return x6.c_2.a_2.a
    }
}
