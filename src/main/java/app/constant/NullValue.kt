/*
 * Constant holding null, typed by module.k().K(), keeping the inherited string form.
 */
package app.constant

import kotlin.reflect.jvm.internal.impl.descriptors.G_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

public class NullValue() : ConstantValue<Nothing?>(null) {
    override fun getType(module: G_2): d0_2 = module.k().K()
}
